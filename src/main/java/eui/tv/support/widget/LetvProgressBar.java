/*
 * A ProgressBar whose default style attribute is progressBarStyleLetv. Before each draw, it
 * resizes the GradientDrawable layers of a layer-list progress drawable. Any nonzero value then
 * shows a segment at least as long as the bar's inner height, and the remaining width is spread
 * over values 1 to max. ProgressBar then draws with the adjusted bounds.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

import eui.tv.support.R2;

public class LetvProgressBar extends ProgressBar {

    /**
     * Turns on resource-name logging in the constructors. It is fixed at false.
     */
    private static boolean debugEnabled = false;

    public LetvProgressBar(Context context) {
        this(context, null);
    }

    public LetvProgressBar(Context context, AttributeSet attrs) {
        // Makes the custom style attribute the default style, so the theme's value applies when
        // the layout sets none.
        this(context, attrs, R2.attr.progressBarStyleLetv);
        if (debugEnabled) {
            Log.d("LetvProgressBar", "loaded theme:" + R2.attr.progressBarStyleLetv);
            Log.d("LetvProgressBar", "loaded theme name 1:" + (this.getResources()).
                    getResourceName(R2.attr.progressBarStyleLetv));
        }
    }

    public LetvProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (debugEnabled) {
            Log.d("LetvProgressBar", "loaded theme name 2:" + (this.getResources()).getResourceName(defStyle));
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int progress = getProgress();
        int secondaryProgress = getSecondaryProgress();

        // The resizing applies only to a LayerDrawable, and only to each layer that is a
        // GradientDrawable. Otherwise the bar draws unchanged.
        if (this.getProgressDrawable() != null && this.getProgressDrawable() instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) this.getProgressDrawable();
            if (layers.findDrawableByLayerId(android.R.id.progress) instanceof GradientDrawable) {
                GradientDrawable pd = (GradientDrawable) layers.findDrawableByLayerId(android.R.id.progress);

                Rect bounds = pd.getBounds();
                // Progress 0 collapses the layer to zero width.
                if (progress == 0) bounds.right = 0;
                else {
                    // Value 1 ends at base, the inner height, and max ends at base + rest, the
                    // inner width. Example: width 300, height 20, no padding, max 101, progress 51
                    // gives base 20, rest 280, delta 280*50/100 = 140, so right = 160.
                    float base = getHeight() - getPaddingTop() - getPaddingBottom();
                    float rest = getWidth() - base - getPaddingLeft() - getPaddingRight();
                    float delta = rest * (float) (progress - 1) / (float) (getMax() - 1);
                    bounds.right = (int) (base + delta);
                }
                pd.setBounds(bounds);
            }

            if (layers.findDrawableByLayerId(android.R.id.secondaryProgress) instanceof GradientDrawable) {
                GradientDrawable pd = (GradientDrawable) layers.findDrawableByLayerId(android.R.id.secondaryProgress);

                Rect bounds = pd.getBounds();
                if (secondaryProgress == 0) bounds.right = 0;
                else {
                    float base = getHeight() - getPaddingTop() - getPaddingBottom();
                    float rest = getWidth() - base - getPaddingLeft() - getPaddingRight();
                    float delta = rest * (float) (secondaryProgress - 1) / (float) (getMax() - 1);
                    bounds.right = (int) (base + delta);
                }
                pd.setBounds(bounds);
            }

        }

        super.onDraw(canvas);
    }
}
