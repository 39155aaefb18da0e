/*
 * An EditText for short numeric codes. setFixedLength limits input to 4 characters with a phone
 * keypad. When customDraw is also true, onDraw replaces normal text drawing with its own layout:
 * one character per slot of subWidth pixels, separated by gapWidth and shifted right by
 * leftOffset. lastLength carries the text length from one draw to the next. Because of it, a
 * character just typed shows as text, while the rest show as dots unless showText is set.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class LetvEditText extends EditText {

    public boolean customDraw = false;
    public boolean showText = false;

	private boolean fixedLength = false;
    private int lastLength;	
	private int leftOffset = 0;

	/**
	 * Default slot width and gap in pixels. Slot i is centered at subWidth/2 + i*subWidth +
	 * (i+1)*gapWidth, so with the defaults, index 0 sits at 61+12=73 and index 1 at 61+122+24=207.
	 */
	private int subWidth = 122;
    private int gapWidth = 12;
    
    public LetvEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetvEditText(Context context) {
    	this(context, null);
    }

    public void setFixedLength(boolean fixedLength) {
    	if (fixedLength) {
	    	setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
	    	setInputType(InputType.TYPE_CLASS_PHONE);
    	} else {
    		// An empty filter array removes the 4-character limit. The phone input type set
    		// earlier stays in place.
    		setFilters(new InputFilter[0]); 
    	}

    	this.fixedLength = fixedLength;
    }
    
    public boolean getFixedLength() {
    	return this.fixedLength;
    }
    
    public void setLeftOffset(int offset){
    	this.leftOffset = offset;
    }
    
    public int getSubWidth() {
        return subWidth;
    }
    
    public void setSubWidth(int subWidth) {
        this.subWidth = subWidth;
    }
    
    public int getGapWidth() {
        return gapWidth;
    }

    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both flags must be true for custom drawing; otherwise EditText draws as usual.
        if (!customDraw || !fixedLength) {
            super.onDraw(canvas);
            return;
        }

  	    Paint numberPaint = this.getPaint();
  	    Paint.FontMetrics pFontMetrics = numberPaint.getFontMetrics();
  	    numberPaint.setTextSize(this.getTextSize());
  	    numberPaint.setColor(this.getCurrentTextColor());
  	    
  	    this.getDefaultMovementMethod();
  	    
  	    // Centers the font's top-to-bottom box vertically. top is negative, so subtracting it
  	    // moves the baseline down into the box. getHeight()/2 uses integer division.
  	    float y = this.getHeight()/2
  	    		- (pFontMetrics.bottom - pFontMetrics.top)/2 - pFontMetrics.top;  
  	    
  	    String text = this.getText().toString();
        int textLength = text.length();
            
        // Moves every slot right by leftOffset pixels.
        canvas.translate(leftOffset, 0);
        
        for (int i = 0; i < textLength; ++i) {
  		    String c = String.valueOf(text.charAt(i));
  		    
  		    // a newly typed last char is shown as text
  		    if ((i== (textLength -1))&&textLength>lastLength ) {
  		    	canvas.drawText(c, subWidth/2 + i * subWidth + (i+1) * gapWidth, y, numberPaint); 
  		    } else {
  		    	if (showText) {
  		    		canvas.drawText(c, subWidth/2 + i * subWidth + (i+1) * gapWidth, y, numberPaint);
  		    	} else {
  		    		// Draws a dot of radius 7 pixels, centered vertically in the view, in place of
  		    		// the character.
  		    		canvas.drawCircle(subWidth/2
  		    				+ i * subWidth + (i+1) * gapWidth, this.getHeight()/2, 7, numberPaint);
  		    	}
  		    }
  	    }	    
  	    // Recorded for the next draw. Any later redraw with the same length turns the last
  	    // character into a dot as well.
  	    lastLength = textLength;
    }
}
