/*
 * A RelativeLayout that works as a touch seek bar. It takes every touch away from its children,
 * maps the touch's horizontal position over the child layout_bar to a value between the dialog's
 * minimum and maximum, and reports changes to its listener. Values are computed only when the
 * listener is a QuickSettingDialog, which also supplies the bounds; otherwise valueForX returns 0.
 * currentValue holds the last computed or set value, and the listener is called only when a new
 * value differs from it. layoutBar is found after inflation, so a touch before then, or without
 * that child, has no bar to measure.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import eui.tv.support.R2;

public class LetvMainSeekBar extends RelativeLayout  {

    public final static String TAG = LetvMainSeekBar.class.getSimpleName();

    private View promptView;
    private View layoutBar;
    /**
     * Last value from valueForX or setCurrentSeekBarValue. Used to skip notifications that would
     * repeat the same value.
     */
    private int currentValue = 0;
    /**
     * downX is the x of the last ACTION_DOWN. touchSlop is the scaled distance a move must exceed
     * before values are computed.
     */
    float downX;
    float touchSlop;

    public interface OnSeekBarValueChangeListener {
        void onValueChanged(int value);
    }

    private OnSeekBarValueChangeListener listener;

    public void setOnSeekBarValueChangeListener(OnSeekBarValueChangeListener listener) {
        this.listener = listener;
    }

    public LetvMainSeekBar(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LetvMainSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LetvMainSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LetvMainSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d(TAG, "onInterceptTouchEvent: need intercept touch event in LetvMainSeekBar");
        // Returning true for every event sends the whole gesture to this view's onTouchEvent, so
        // children never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read before valueForX updates currentValue, so the comparison is against the previous
        // value.
        int currentSeekBarValue = getCurrentSeekBarValue();
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                Log.d(TAG, "onTouchEvent: enter and x is " + downX);
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the down point, not from the last move, so small
                // jitter after a tap sends nothing.
                if (Math.abs(x - downX) > touchSlop) {
                    int value = valueForX(x);
                    if (currentSeekBarValue != value && listener != null) {
                        listener.onValueChanged(value);
                    }
                    Log.d(TAG, "onTouchEvent: move and x is " + x + "and currentValue=" + value);
                }
                break;
            // Release computes a value regardless of slop, so a plain tap sets the value at the
            // tapped point.
            case MotionEvent.ACTION_UP:
                int value = valueForX(x);
                if (currentSeekBarValue != value && listener != null) {
                    listener.onValueChanged(value);
                }
                Log.d(TAG, "onTouchEvent: up and x is " + x + "and currentValue=" + value);
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "onTouchEvent: cancel and x is " + x);
                break;
        }
        // Always true, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // valueForX reads this bar's left, right and width.
        layoutBar = findViewById(R2.id.layout_bar);
        promptView = findViewById(R2.id.prompt_view);
    }

    private int valueForX(float x) {
        int currentSeekBarValue = 0;
        int maxValue;
        int minValue = 0;
        if (listener != null && listener instanceof QuickSettingDialog) {
            QuickSettingDialog letvQuickSettingDialog = (QuickSettingDialog) listener;
            maxValue = letvQuickSettingDialog.getMaxValue();
            minValue = letvQuickSettingDialog.getMinValue();
            Log.d(TAG, "maxValue=" + maxValue + "minValue" + minValue);
            Log.d(TAG, "mLayoutBar.getLeft()=" + layoutBar.getLeft());
            Log.d(TAG, "mLayoutBar.getLeft()=" + layoutBar.getRight());
            currentSeekBarValue = (minValue + maxValue) / 2;
            if (x > layoutBar.getLeft() && x < layoutBar.getRight()) {
                int xInPb = (int) x - layoutBar.getLeft();
                // Example: with min 0, max 100, bar left 50 and width 200, x = 150 gives xInPb =
                // 100 and a value of 100*100/200 = 50. An x at or below 50 gives 0, and one at or
                // above 250 gives 100. Integer division truncates the value.
                currentSeekBarValue = minValue + (maxValue - minValue) * xInPb / layoutBar.getWidth();
            } else if (x <= layoutBar.getLeft()) {
                currentSeekBarValue = minValue;
            } else if (x >= layoutBar.getRight()) {
                currentSeekBarValue = maxValue;
            }
            currentValue = currentSeekBarValue;
            Log.d(TAG, "currentSeekBarValue=" + currentSeekBarValue);
        } else {
            // A listener of any other type gets 0, and currentValue is left unchanged.
            Log.e(TAG, "Error Here! Is not LetvQuickSettingDialog,Ignore");
        }
        return currentSeekBarValue;
    }

    public int getCurrentSeekBarValue() {
        return currentValue;
    }

    /**
     * Lets a caller set the value, so the next touch is compared against it.
     */
    public void setCurrentSeekBarValue(int currentValue) {
        this.currentValue = currentValue;
    }
}
