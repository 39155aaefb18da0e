/*
 * A TextView that paints its text through a vertical white gradient, chosen by setDirection.
 * Direction 0 goes from transparent at the top to opaque at the bottom, and any other value goes
 * the other way. The gradient is sized to the view's measured height and put on the paint at each
 * draw. Until setDirection is called, text draws normally.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class LetvShaderTextView extends TextView {
	private Shader shader;
	
	public LetvShaderTextView(Context context) {
		this(context, null);
	}
	
	public LetvShaderTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public LetvShaderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public void setDirection(int direction) {
		// Measures with unspecified specs to get the text's natural height, so the gradient covers
		// the content even before layout.
		measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int height = getMeasuredHeight();
		
		// With null positions, the four colors are spaced evenly over the height.
		if (direction == 0) {
            shader = new LinearGradient(
            		0, 0, 0, height, new int[] {
            		0x00ffffff, 0x11ffffff, 0xc0ffffff, 0xffffffff
            				}, null, Shader.TileMode.CLAMP);
		} else {
			shader = new LinearGradient(
            		0, 0, 0, height, new int[] {
            		0xffffffff, 0xc0ffffff, 0x11ffffff, 0x00ffffff
            				}, null, Shader.TileMode.CLAMP);
		}
		
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing in the class sets the shader back to null, so once set, it stays on the paint.
		if (shader != null) {
			getPaint().setShader(shader);
		}
		
		super.onDraw(canvas);
	}
}
