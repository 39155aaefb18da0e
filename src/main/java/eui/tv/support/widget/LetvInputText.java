/*
 * An EditText with two drawing modes, chosen by the state of its text color. In normal mode it
 * fills a rounded background, unless the color is the normal or error color, then draws a bottom
 * underline and lets EditText draw the text. In parent-password mode it splits the width into four
 * boxes, each with its own fill and underline, and draws each character itself, centered in its
 * box, as text or a dot. RestrictedMovementMethod and onKey together keep DPAD keys from moving
 * the cursor freely. onKey works only once the widget is set as a key listener.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import eui.tv.support.R2;

public class LetvInputText extends EditText implements View.OnKeyListener{

    /**
     * Gap in pixels between the four boxes in parent-password mode. Defaults to 0 until
     * setPasswordInterval is called.
     */
    float passwordInterval = 0;
    float lineWidth = 0;
    float circleRadius = 0;
    float cornerRadius = 0;
    /**
     * Switches both drawing and DPAD handling to the four-box layout.
     */
    boolean parentPassword = false;
    /**
     * Set by non-release events in onKey. The next matching release clears it instead of moving
     * the selection again.
     */
    boolean keyHeld = false;

    /**
     * Recomputed on each parent-password draw from the current width: the width of one box, and
     * the distance from one box's start to the next.
     */
    float charSpacing = 0.0f;
    float charStep = 0.0f;

    Paint linePaint;
    Paint fillPaint;
    Paint textPaint;
    RectF bounds;
    Rect textBounds;

    public LetvInputText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        // Dimensions and the fill color are read once, at construction.
        lineWidth = getResources().getDimension(R2.dimen.letv_input_text_line_width);
        circleRadius = getResources().getDimension(R2.dimen.letv_parent_password_circle_radius);
        cornerRadius = getResources().getDimension(R2.dimen.letv_input_text_corner_radius);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R2.color.letv_input_text_background_focus));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        bounds = new RectF();
        textBounds = new Rect();

        // DPAD keys are filtered through this method before the default cursor movement runs.
        setMovementMethod(new RestrictedMovementMethod());
    }

    /**
     * Returning false from handleMovementKey leaves the key unconsumed, so it can go on to other
     * handlers such as focus navigation.
     */
    class RestrictedMovementMethod extends ArrowKeyMovementMethod {
        @Override
        protected boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return false;
            }
            // In parent-password mode, DPAD left is never passed on, so it cannot move the cursor
            // back. DPAD right and other keys keep the default behavior.
            if (!parentPassword || keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
            } else {
                return false;
            }
        }
    }

    public void setIsParentPassword(boolean isParentPassword) {
        parentPassword = isParentPassword;
    }

    public void setPasswordInterval(float interval) {
        passwordInterval = interval;
    }

    public LetvInputText(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is offset by the scroll position so shapes stay on the visible area while the
        // text scrolls.
        final int x = getScrollX();
        final int y = getScrollY();
        final int right = getScrollX() + getWidth();
        final int bottom = getScrollY() + getHeight();

        boolean showText  = true;
        boolean fillColor = true;

        int textColor = getCurrentTextColor();
        linePaint.setColor(textColor);
        textPaint.setColor(textColor);

        // The current text color stands for the state. The normal color gives no fill and the
        // normal line color. The error color gives no fill and a line in the error color. Any
        // other color draws the fill.
        if (textColor == getResources().getColor(R2.color.letv_input_text_normal)) {
            fillColor = false;
            linePaint.setColor(getResources().getColor(R2.color.letv_input_text_normal_line));
        } else if (textColor == getResources().getColor(R2.color.letv_input_text_error)) {
            fillColor = false;
        }

        if (parentPassword) {
            final int lineStep = 1;
            // Example: with width 400 and interval 20, charSpacing = (400 - 60) / 4 = 85 and
            // charStep = 105. The boxes start at 0, 105, 210 and 315, and the last one ends at
            // 400.
            charSpacing = (getWidth() - 3 * passwordInterval) / 4.0f;
            charStep = charSpacing + passwordInterval;

            if (fillColor) {
                // Four quarter-circle arcs round the outer corners. The rectangles below then fill
                // the left and right edge strips and the box bodies, leaving the gaps between
                // boxes unfilled.
                bounds.set(x, y, x + 2 * cornerRadius, y + 2 * cornerRadius);
                canvas.drawArc(bounds, 180, 90, true, fillPaint);
                bounds.set(x, bottom - 2* cornerRadius, x + 2 * cornerRadius, bottom);
                canvas.drawArc(bounds, 90, 90, true, fillPaint);
                bounds.set(right - 2* cornerRadius, y, right, y + 2 * cornerRadius);
                canvas.drawArc(bounds, 270, 90, true, fillPaint);
                bounds.set(right - 2 * cornerRadius, bottom - 2 * cornerRadius, right, bottom);
                canvas.drawArc(bounds, 0, 90, true, fillPaint);

                canvas.drawRect(x, y + cornerRadius, x + cornerRadius, bottom - cornerRadius, fillPaint);
                canvas.drawRect(right - cornerRadius, y + cornerRadius, right, bottom - cornerRadius, fillPaint);

                canvas.drawRect(x + cornerRadius, y, x + charSpacing, bottom, fillPaint);
                canvas.drawRect(x + charStep, y, x + charStep + charSpacing, bottom, fillPaint);
                canvas.drawRect(x + 2 * charStep, y, x + 2 * charStep + charSpacing, bottom, fillPaint);
                canvas.drawRect(x + 3 * charStep, y, x + 3 * charStep + charSpacing - cornerRadius, bottom, fillPaint);
            }

            // lineStep moves each box's underline down one pixel, to bottom - lineWidth + 1.
            canvas.drawLine(x, bottom - lineWidth + lineStep, x + charSpacing, bottom - lineWidth + lineStep, linePaint);
            canvas.drawLine(x + charStep, bottom - lineWidth + lineStep, x + charStep + charSpacing, bottom - lineWidth + lineStep, linePaint);
            canvas.drawLine(x + 2 * charStep, bottom - lineWidth + lineStep, x + 2 * charStep + charSpacing, bottom - lineWidth + lineStep, linePaint);
            canvas.drawLine(x + 3 * charStep, bottom - lineWidth + lineStep, x + 3 * charStep + charSpacing, bottom - lineWidth + lineStep, linePaint);

            textPaint.setTextSize(getTextSize());
            Paint.FontMetrics pFontMetrics = textPaint.getFontMetrics();

            this.getDefaultMovementMethod();

            float circleY = this.getHeight() /2 ;
            float textY = circleY - (pFontMetrics.bottom - pFontMetrics.top) / 2 - pFontMetrics.top;

            String text = this.getText().toString();
            int textLength = text.length();
            // Text is drawn as characters unless the transformation method is that exact shared
            // PasswordTransformationMethod instance.
            showText = !(getTransformationMethod() == PasswordTransformationMethod.getInstance());

            for (int i = 0; i < textLength; ++i) {
                String c = String.valueOf(text.charAt(i));
                // Measures the single character so it can be centered horizontally at
                // charSpacing/2 - width/2 + i*charStep. Dots are centered at charSpacing/2 +
                // i*charStep.
                textPaint.getTextBounds(this.getText().toString(), i, i + 1, textBounds);
  		        if (showText) {
  		    	    canvas.drawText(c, charSpacing / 2 - textBounds.width() / 2 + i * charStep, textY, textPaint);
  		        } else {
  		    		canvas.drawCircle(charSpacing/2 + i * charStep, circleY, circleRadius, textPaint);
  		        }
  	        }
        } else {
            // The fill and underline are drawn before super.onDraw so the text ends up on top of
            // them.
            if (fillColor) {
                bounds.set(x, y, right, bottom);
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
            }
            canvas.drawLine(x, bottom - lineWidth + 1, right, bottom - lineWidth + 1, linePaint);
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // On release, DPAD down moves the cursor to the end and DPAD up moves it to the start. If
        // keyHeld was set by an earlier event, the release only clears it.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (!keyHeld) {
                        setSelection(getText().toString().length());
                    } else {
                        keyHeld = false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (!keyHeld) {
                        setSelection(0);
                    } else {
                        keyHeld = false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (parentPassword) {
                        if (!keyHeld) {
                            setSelection(getText().toString().length());
                        } else {
                            keyHeld = false;
                        }
                    }
                    break;
                // In parent-password mode, left also moves the cursor to the end, and the event is
                // consumed by returning true. Right moves to the end but is not consumed.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (parentPassword) {
                        if (!keyHeld) setSelection(getText().toString().length());
                        else {
                            keyHeld = false;
                        }
                        return true;
                    }
                    break;
            }
            // Returning false lets EditText handle the key as well.
            return false;
        } else {
            if ((keyEvent.getFlags() | KeyEvent.FLAG_LONG_PRESS) > 0) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        keyHeld = true;
                        setSelection(getText().toString().length());
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        keyHeld = true;
                        setSelection(0);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (parentPassword) {
                            keyHeld = true;
                            setSelection(getText().toString().length());
                        }
                        break;
                    // Same as the release branch: left jumps to the end and the event is consumed
                    // only in parent-password mode.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (parentPassword) {
                            keyHeld = true;
                            setSelection(getText().toString().length());
                            return true;
                        }
                        break;
                }
            }
            return false;
        }
    }

}
