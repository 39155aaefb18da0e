/*
 * Shows a quick-setting dialog that holds one value on a horizontal bar, with optional up and down
 * arrows for switching groups. D-pad left and right keys and seekbar drags change currentValue in
 * units of oneStep and move currentOffset, the prompt's pixel position, by stepOffset. Each change
 * is reported to the value listener and posts a MSG_SHOW_VALUE redraw. The handler runs redraws on
 * its looper thread: notifyValueChanged shows the dialog again and moves the prompt, while
 * onGroupChanged also refreshes the arrows and labels and re-measures the bar before placing the
 * prompt. initContentViews must run before any redraw, because every step reads the views holder.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import eui.tv.support.R;

/**
 * define quicksetting dialog view with value seekbar and group switching
 * 
 */
public class QuickSettingDialog extends LetvDialog implements
        LetvMainSeekBar.OnSeekBarValueChangeListener {

    public static final String TAG = "LetvQuickSettingDialog";// for log

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.letv_quicksettings_dialog);
    }

    /**
     * Queued redraw messages are removed, because each one calls show() and would reopen the
     * dialog; the handler is kept for a dialog given its content and shown again. The dismiss
     * listener fires at most once per registration, since it is nulled right after the call.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Log.d(TAG, "dismiss");
        if (handler != null) {
            if (handler.hasMessages(MSG_SHOW_GROUP)) {
                handler.removeMessages(MSG_SHOW_GROUP);
            }
            if (handler.hasMessages(MSG_SHOW_VALUE)) {
                handler.removeMessages(MSG_SHOW_VALUE);
            }
        }
        valueListener = null;
        upDownListener = null;
        if(dismissListener != null)
        {
        	dismissListener.onDismiss();
        }
        dismissListener = null;
    }

    @Override
    public void initData(Context context) {
        Log.d(TAG, "initData");
    }

    /**
     * Fills a new view holder and registers this dialog as the seekbar's listener, so drags arrive
     * in onValueChanged. The arrow click handlers read upDownListener when a click happens, so
     * clicks do nothing while it is null, for example after dismiss.
     */
    @Override
    public void initContentViews(Context context, View contentView) {
        Log.d(TAG, "initView contentView : " + contentView);
        // init object
        views = new QuickSettingViews();
        views.valueMinLayout = (ViewGroup) contentView
                .findViewById(R.id.layout_value_min);
        views.valueMaxLayout = (ViewGroup) contentView
                .findViewById(R.id.layout_value_max);
        views.barLayout = (ViewGroup) contentView
                .findViewById(R.id.layout_bar);
        views.valueMinView = (TextView) contentView
                .findViewById(R.id.bar_value_min);
        views.valueMaxView = (TextView) contentView
                .findViewById(R.id.bar_value_max);

        views.barImageBase = contentView.findViewById(R.id.bar_image_base);
        views.barImageBlackWhite = contentView
                .findViewById(R.id.bar_image_blackwhite);
        views.barImageGreenRed = contentView
                .findViewById(R.id.bar_image_green_red);
        views.barImageMiddle = contentView
                .findViewById(R.id.bar_image_middle);
        views.barPromptView = contentView.findViewById(R.id.bar_prompt_view);
        views.barPromptWhite = contentView.findViewById(R.id.bar_prompt_white);

        views.bar8EqualLayout = (ViewGroup) contentView
                .findViewById(R.id.bar_8_equal_layout);
        views.mainSeekBar = (LetvMainSeekBar) contentView
                .findViewById(R.id.main_seek_bar);
        views.mainSeekBar.setOnSeekBarValueChangeListener(this);

        views.promptView = (ViewGroup) contentView
                .findViewById(R.id.prompt_view);
        views.promptText = (TextView) contentView.findViewById(R.id.prompt_text);

        views.groupUpDownLayout = (ViewGroup) contentView
                .findViewById(R.id.group_updown_layout);
        views.groupUpImg = (ImageView) contentView
                .findViewById(R.id.group_up_img);
        views.groupDownImg = (ImageView) contentView
                .findViewById(R.id.group_down_img);
        views.groupUpImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d(TAG,"groupUpImg:onClick: mUpDownListener = " + upDownListener);
				if(upDownListener != null)
				{
					upDownListener.onUpClick();
				}
			}
		});
        views.groupDownImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d(TAG,"groupDownImg:onClick: mUpDownListener = " + upDownListener);
				if(upDownListener != null)
				{
					upDownListener.onDownClick();
				}
			}
		});
        views.groupTitleView = (TextView) contentView
                .findViewById(R.id.group_title);
        
        //init font
        views.valueMinView.setTypeface(TypefaceLoader.getTypeface(context, TypefaceLoader.TYPEFACE_REGULAR));
        views.valueMaxView.setTypeface(TypefaceLoader.getTypeface(context, TypefaceLoader.TYPEFACE_REGULAR));
        views.promptText.setTypeface(TypefaceLoader.getTypeface(context, TypefaceLoader.TYPEFACE_REGULAR));
        views.groupTitleView.setTypeface(TypefaceLoader.getTypeface(context, TypefaceLoader.TYPEFACE_REGULAR));
    }

    /**
     * init value layout offset
     */
    private void initOffset() {

        // measure valuemin layout
        views.valueMinLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED specs gives each label group its natural width, without
        // limits from the parent. These widths must reflect the label text, which updateGroupImg
        // sets before onGroupChanged reaches this point.
        valueMinLayoutWidth = views.valueMinLayout.getMeasuredWidth();
        Log.d(TAG, "initOffset measure mValueMinLayout mValueMinLayoutWidth="
                + valueMinLayoutWidth);

        // measure valuemax layout
        views.valueMaxLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int valueMaxLayoutWidth = views.valueMaxLayout.getMeasuredWidth();
        Log.d(TAG, "initOffset measure mValueMaxLayout valueMaxLayoutWidth="
                + valueMaxLayoutWidth);

        // calculate bar width
        barLayoutWidth = dialogContext.getResources().getDimensionPixelOffset(
                R.dimen.letv_dialog_content_width)
                - dialogContext.getResources().getDimensionPixelOffset(
                        R.dimen.letv_dialog_content_padding_left)
                - dialogContext.getResources().getDimensionPixelOffset(
                        R.dimen.letv_dialog_content_padding_right)
                - valueMinLayoutWidth - valueMaxLayoutWidth;
        Log.d(TAG, "initOffset measure mBarLayout mBarLayoutWidth="
                + barLayoutWidth);
        // calculate parameters
        minOffset = 0;
        // The bar runs from pixel 0 to its width. Example: content width 800, paddings 40 and 40,
        // label widths 60 and 60 give a bar width of 600, so maxOffset is 600.
        maxOffset = minOffset + barLayoutWidth;
        // Pixels per oneStep; maxValue must be greater than minValue. With a bar of 600, range 0
        // to 100 and oneStep 5, stepOffset is 30.
        stepOffset = (float) (maxOffset - minOffset) * oneStep
                / (maxValue - minValue);
        // Rebuilds the prompt position from the value, so any drift from earlier stepping is
        // discarded. With the numbers above, currentValue 50 gives currentOffset 300.
        currentOffset = (float) (maxOffset - minOffset) * (currentValue - minValue)
                / (maxValue - minValue) + minOffset;
        Log.d(TAG, "initOffset mMinOffset : " + minOffset + ", mMaxOffset : "
                + maxOffset + ", mStepOffset : " + stepOffset
                + ", mCurrentOffset : " + currentOffset);

        // Keeps the seekbar in step with the value the prompt is about to show.
        views.mainSeekBar.setCurrentSeekBarValue(getCurrentValue());
    }

    /**
     * Runs redraw messages on the looper of the thread that built the dialog, because the
     * no-argument Handler constructor binds to the current thread's looper. The context is held
     * weakly, and messages are dropped once it is cleared; the dialog reference is held strongly.
     */
    private final class DialogHandler extends Handler {
        private WeakReference<Context> contextRef;
        QuickSettingDialog dialog;

        @Override
        public void handleMessage(Message msg) {
            if (contextRef.get() == null) {
                return;
            }
            Log.d(TAG, "handleMessage msg.what : " + msg.what);
            // For MSG_SHOW_GROUP, arg1 carries the selection and arg2 carries the group count.
            switch (msg.what) {
            case MSG_SHOW_GROUP:
                dialog.onGroupChanged(msg.arg1, msg.arg2);
                break;
            case MSG_SHOW_VALUE:
                dialog.notifyValueChanged();
                break;
            default:
                break;
            }
        }
    }

    /**
     * update the current group in this dialog
     * 
     * @param selection
     * @param size
     */
    public void updateGroupImg(int selection, int size) {
        Log.d(TAG, "updateGroupImg selection : " + selection + ", size : "
                + size);
        // Invalid input hides the arrows and returns before the title and range labels are set, so
        // those keep their previous text.
        if (size <= 0 || selection < 0 || selection >= size) {
            views.groupUpDownLayout.setVisibility(View.INVISIBLE);
            return;
        }

        // A single group has nothing to switch to, so the arrows are hidden while the labels are
        // still updated below.
        if (size == 1) {
            views.groupUpDownLayout.setVisibility(View.INVISIBLE);// one group not show
        } else {
            // Example with 3 groups: selection 0 shows a disabled, non-clickable up arrow and an
            // active down arrow; selection 2 shows the reverse; selection 1 enables both.
            views.groupUpDownLayout.setVisibility(View.VISIBLE);
            // show arrow
            if (selection > 0) {
                views.groupUpImg.setImageDrawable(dialogContext.getResources()
                        .getDrawable(R.drawable.letv_quicksettings_arrow_up_normal));
                views.groupUpImg.setClickable(true);
            } else {
                views.groupUpImg.setClickable(false);
                views.groupUpImg
                        .setImageDrawable(dialogContext
                                .getResources()
                                .getDrawable(
                                        R.drawable.letv_quicksettings_arrow_up_disable));
            }
            if (selection < size - 1) {
                views.groupDownImg
                        .setImageDrawable(dialogContext.getResources()
                                .getDrawable(R.drawable.letv_quicksettings_arrow_down_normal));
                views.groupDownImg.setClickable(true);
            } else {
                views.groupDownImg.setImageDrawable(dialogContext.getResources()
                        .getDrawable(R.drawable.letv_quicksettings_arrow_down_disable));
                views.groupDownImg.setClickable(false);
            }
            views.groupUpImg.setVisibility(View.VISIBLE);
            views.groupDownImg.setVisibility(View.VISIBLE);
        }

        // show group title

        views.groupTitleView.setText(groupTitle);
        // These labels decide the widths measured in initOffset, so they must be set before
        // applyBarType runs.
        views.valueMinView.setText(valueMinText);
        views.valueMaxView.setText(valueMaxText);

    }

    /**
     * apply bar type in the dialog
     */
    private void applyBarType() {
        // Recomputes every offset each time a bar type is applied, so currentOffset is rebuilt
        // from currentValue before updatePrompt reads it.
        initOffset();
        // Values outside 0 to 3 leave the visibility of every bar view as it was.
        switch (barType) {
        case 0: // base bar with 8 equal parts
            views.bar8EqualLayout.setVisibility(View.VISIBLE);
            views.barImageBase.setVisibility(View.VISIBLE);
            views.barImageMiddle.setVisibility(View.GONE);
            views.barPromptWhite.setVisibility(View.GONE);
            views.barImageBlackWhite.setVisibility(View.GONE);
            views.barImageGreenRed.setVisibility(View.GONE);
            break;
        case 1: // black-white bar
            views.barImageBlackWhite.setVisibility(View.VISIBLE);
            views.bar8EqualLayout.setVisibility(View.GONE);
            views.barImageMiddle.setVisibility(View.GONE);
            views.barPromptWhite.setVisibility(View.GONE);
            views.barImageBase.setVisibility(View.GONE);
            views.barImageGreenRed.setVisibility(View.GONE);
            break;
        case 2: // green-red bar
            views.barImageGreenRed.setVisibility(View.VISIBLE);
            views.bar8EqualLayout.setVisibility(View.GONE);
            views.barImageMiddle.setVisibility(View.GONE);
            views.barPromptWhite.setVisibility(View.GONE);
            views.barImageBase.setVisibility(View.GONE);
            views.barImageBlackWhite.setVisibility(View.GONE);
            break;
        case 3: // base bar with middle mark and white block
            views.barImageBase.setVisibility(View.VISIBLE);
            views.barPromptWhite.setVisibility(View.VISIBLE);
            views.barImageMiddle.setVisibility(View.VISIBLE);
            views.bar8EqualLayout.setVisibility(View.GONE);
            views.barImageBlackWhite.setVisibility(View.GONE);
            views.barImageGreenRed.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    /**
     * update prompt location
     */
    private void updatePrompt() {
        // Clamps only the pixel offset; currentValue is not changed here.
        if (currentOffset <= minOffset) {
            currentOffset = minOffset;
        }
        if (currentOffset >= maxOffset) {
            currentOffset = maxOffset;
        }

        Log.d(TAG, "updatePrompt mCurrentOffset : " + currentOffset
                + ", mCurrentValue : " + currentValue);

        RelativeLayout.LayoutParams promptParams = (RelativeLayout.LayoutParams) views.promptView
                .getLayoutParams();// 文字框
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) views.barPromptView
                .getLayoutParams();// 白线
        RelativeLayout.LayoutParams whiteParams = (RelativeLayout.LayoutParams) views.barPromptWhite
                .getLayoutParams();// 白块
        // set prompt
        int tempOffset = (int) currentOffset;
        // The text box is centred on the offset and shifted by the min label width, but the line
        // is not shifted. Example: offset 300, min label 80 and box width 120 give a box margin of
        // 320; a line width of 4 gives 298.
        promptParams.leftMargin = tempOffset + valueMinLayoutWidth
                - promptParams.width / 2;
        lineParams.leftMargin = tempOffset - lineParams.width / 2;
        int promptWhiteOffset = tempOffset - lineParams.width / 2;
        // Near the left end the white block would get a negative width, so it is floored at 0.
        if (promptWhiteOffset < 0) {
            promptWhiteOffset = 0;
        }
        whiteParams.width = promptWhiteOffset;

        // Range mode shows the distance from the integer midpoint, prefixed by the side's label.
        // Example: range 0 to 100 and value 40 give the midpoint 50, so the text is valueMinText
        // followed by 10; value 50 shows 0. With range 0 to 9 the midpoint is 4.
        if (showRangeText) {
            if (currentValue == (maxValue + minValue) / 2) {
                views.promptText.setText(String.valueOf(0));
            } else if (currentValue < (maxValue + minValue) / 2) {
                views.promptText.setText(valueMinText
                        + String.valueOf((maxValue + minValue) / 2 - currentValue));
            } else if (currentValue > (maxValue + minValue) / 2) {
                views.promptText.setText(valueMaxText
                        + String.valueOf(currentValue - (maxValue + minValue)
                                / 2));
            }

        } else {
            views.promptText.setText(String.valueOf(currentValue));
        }

        // apply the new layout params
        views.promptView.setLayoutParams(promptParams);
        // Setting the params again makes the views lay out with the margins and width changed
        // above.
        views.barPromptView.setLayoutParams(lineParams);
        views.barPromptWhite.setLayoutParams(whiteParams);
    }

    /**
     * MSG_SHOW_GROUP redraws arrows, bar and prompt through onGroupChanged; MSG_SHOW_VALUE redraws
     * only the prompt through notifyValueChanged.
     */
    private static final int MSG_SHOW_GROUP = 0;
    private static final int MSG_SHOW_VALUE = 1;

    private DialogHandler handler;

    /**
     * QuickSetting Views
     */
    private class QuickSettingViews {

        ViewGroup valueMinLayout, valueMaxLayout, barLayout;
        TextView valueMinView, valueMaxView;

        View barImageBase, barImageBlackWhite, barImageGreenRed,
                barImageMiddle, barPromptView, barPromptWhite;
        LetvMainSeekBar mainSeekBar;
        ViewGroup bar8EqualLayout, promptView;
        TextView promptText;

        ViewGroup groupUpDownLayout;
        ImageView groupUpImg, groupDownImg;
        TextView groupTitleView;
    }

    private QuickSettingViews views;

    /**
     * some parameters for control the seekbar
     */
    private int minOffset, maxOffset;
    /**
     * currentOffset is kept between minOffset and maxOffset by the key handling and updatePrompt,
     * and stepOffset is the pixel size of one oneStep.
     */
    private float stepOffset, currentOffset;
    private int barLayoutWidth, valueMinLayoutWidth;
    /**
     * The key handling keeps currentValue between minValue and maxValue and moves it by oneStep.
     */
    protected int currentValue;
    protected int minValue, maxValue;
    protected int oneStep;

    // bar type
    private int barType;

    private boolean showRangeText;// show the value relative to the middle

    /**
     * Shown at the two ends of the bar, and used as prompt prefixes when showRangeText is set.
     */
    private String valueMinText, valueMaxText;

    /**
     * group title string
     */
    private String groupTitle;
    private Context dialogContext;// context

    /**
     * The handler is built here, so redraws run on the thread that creates the dialog.
     */
    protected QuickSettingDialog(Context context) {
        super(context);
        dialogContext = context;
        handler = new DialogHandler();
        handler.contextRef = new WeakReference<Context>(context);
        handler.dialog = this;
    }

    /**
     * when the group changed, display the new seekbar info
     * 
     */
    protected void onGroupChanged(int selection, int size) {
        // The order matters: the labels are set before applyBarType measures them, and offsets are
        // recomputed before updatePrompt positions the prompt.
        Log.d(TAG, "onGroupChanged");
        // Uses the same monitor as notifyValueChanged and the views check in postValueChanged.
        synchronized (this) {
            super.show();
            updateGroupImg(selection, size);
            applyBarType();
            updatePrompt();
        }
    }

    /**
     * Fired both by the arrow image clicks and by the D-pad up and down keys.
     */
    public interface UpDownListener{
        /**
         * called when the up key is clicked
         */
        public void onUpClick();
    	/**
         * called when the down key is clicked
         */
        public void onDownClick();
    }
    /**
     * the up/down listener for this dialog
     */
    private UpDownListener upDownListener;
   
    /**
     * the dismiss listener for this dialog, dispatch dismiss event
     */
    private DialogListeners.DismissListener dismissListener;

    /**
     * 设置监听值变化的listener
     * 
     * @see {@link DialogListeners.ValueChangeListener}
     */
    private DialogListeners.ValueChangeListener valueListener;
    
    /**
     * when the value changed, display the new seekbar info
     * 
     */
    protected void notifyValueChanged() {
        // Unlike onGroupChanged, this skips re-measuring and moves the prompt to the offset
        // already set by the key or seekbar handler.
        Log.d(TAG, "onValueChanged");
        synchronized (this) {
            super.show();
            updatePrompt();
        }

    }

    /**
     * seekbar绑定按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG,
                "onKeyDown keyCode : " + keyCode + ", event : "
                        + event.getAction());
        // At the minimum, a left press is consumed without notifying anyone; otherwise the value
        // drops one step and is clamped.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (currentValue <= minValue) {
                currentValue = minValue;
                currentOffset = minOffset;
            } else {
                // Example: minValue 0, oneStep 5 and currentValue 3 give -2, which is clamped to 0
                // with the offset at minOffset.
                currentValue -= oneStep;
                currentOffset -= stepOffset;
                if (currentValue <= minValue) {
                    currentValue = minValue;
                    currentOffset = minOffset;
                }
                // Reports the change only when the value actually moved.
                dispatchValueChanged(currentValue);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Mirrors the left key at the maximum end.
            if (currentValue >= maxValue) {
                currentValue = maxValue;
                currentOffset = maxOffset;
            } else {
                currentValue += oneStep;
                currentOffset += stepOffset;
                if (currentValue >= maxValue) {
                    currentValue = maxValue;
                    currentOffset = maxOffset;
                }
                dispatchValueChanged(currentValue);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // When the dialog is not showing, the key still falls through to the final return and
            // is consumed.
            if (isShowing()) {
                dismiss();
                return true;
            }
        }else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        	// Up and down are consumed even when no listener is set.
        	if(upDownListener != null)
        	{
        		upDownListener.onUpClick();
        	}
        }else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
        	if(upDownListener != null)
        	{
        		upDownListener.onDownClick();
        	}
        } else {
            // Only keys this dialog does not handle reach the base dialog.
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onValueChanged(int value) {
        // The offset moves by the exact difference, but the value is snapped. Example: oneStep 5,
        // stepOffset 30, current 10 and new value 23 move the offset by 78 pixels and the value by
        // 2 steps to 20.
        currentOffset += (value - currentValue) * stepOffset / oneStep;
        // Integer division truncates toward zero, so a change smaller than oneStep, such as 10 to
        // 7, leaves the value unchanged; oneStep 0 throws ArithmeticException.
        currentValue += (value - currentValue) / oneStep * oneStep;
        Log.d(TAG, "OnSeekBarValueChanged: mStepOffset=" + stepOffset
                + "mOneStep=" + oneStep);
        Log.d(TAG, "OnSeekBarValueChanged: mCurrentOffset=" + currentOffset);
        Log.d(TAG, "OnSeekBarValueChanged: mCurrentValue=" + currentValue);
        dispatchValueChanged(currentValue);
    }

    void dispatchValueChanged(int value) {
        // The redraw is queued before the listener runs, and the listener is called at once with
        // the new value.
        postValueChanged();
        if (valueListener != null) {
            valueListener.onValueChanged(value);
        }
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * 滑动条信息更新的post方法。
     */
    public void postValueChanged() {
        Log.d(TAG, "postValueChanged");
        // notify seekbar changed
        if (!handler.hasMessages(MSG_SHOW_VALUE)) {
            // Reached only when no MSG_SHOW_VALUE is pending, so a burst of changes queues a
            // single redraw. The check throws if initContentViews has not yet created the view
            // holder.
            synchronized (this) {
                if (views == null) {
                    throw new IllegalArgumentException(
                            "the mQuickSettingViewGroup is null!");
                }
            }
            // The message is queued to the handler's thread, so the redraw runs after the current
            // key or drag callback returns.
            handler.obtainMessage(MSG_SHOW_VALUE).sendToTarget();
        }
    }

}
