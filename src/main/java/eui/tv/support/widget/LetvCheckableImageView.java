/*
 * An ImageView that keeps a checked flag and reports it as android state_checked in its drawable
 * state, so state-list drawables and tints can switch with it. The Checkable methods all go
 * through setChecked, which triggers a drawable-state refresh only when the flag really changes.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class LetvCheckableImageView extends ImageView implements Checkable {
	private boolean checked = false;
	private static final int[] CHECKED_STATE = {
		android.R.attr.state_checked
	};
	
	public LetvCheckableImageView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so that mergeDrawableStates has room to append state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		// Goes through setChecked so the drawable state is refreshed.
		setChecked(!checked);
	}
}
