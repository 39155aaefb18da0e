package sina.mobile.tianqitongstv.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/**
 * 数字文本控件，实现数字的渐变显示动画
 */
public class CountView extends TextView {
	private ValueAnimator mAnimator;
	private int mDuration = 1500;
	private int mStartDelay = 300;

	public CountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Counts the text from start to end over mDuration ms after mStartDelay ms, slowing toward the
	 * end. Each call cancels the running count and builds a new animator in mAnimator.
	 */
	public void animateTo(final int start, final int end) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofInt(start, end);
		mAnimator.setDuration(mDuration);
		mAnimator.setStartDelay(mStartDelay);
		mAnimator.setInterpolator(new DecelerateInterpolator());
		mAnimator.start();
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (int) animation.getAnimatedValue();
				setText(String.format("%1$d", value));
			}
		});
	}
	
	/**
	 * Takes effect on the next animateTo call only; an animation already started keeps its old
	 * duration.
	 */
	public void setDuration(int duration) {
		mDuration = duration;
	}
	
	public void setDelay(int delay) {
		mStartDelay = delay;
	}
}
