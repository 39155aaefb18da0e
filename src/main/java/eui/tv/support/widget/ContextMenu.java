package eui.tv.support.widget;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import eui.tv.support.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler whose only message, what 0, is the auto-hide timer: any message received dismisses every
 * level. levels is a stack, and its last element is the top level.
 */
public class ContextMenu extends Handler {

	private int menuColor = 0;

	private List<FunctionalMenuView> levels;

	private RelativeLayout container;

	private MenuDialog dialog;

	private Context context = null;

	private IntentFilter closeFilter;

	private CloseReceiver closeReceiver;

	/**
	 * Milliseconds scheduleHide waits before dismissing all levels, so 30000 is 30 seconds.
	 */
	private static int hideDelay = 30000;

	private static int maxLevel = 3;

	private static String logTag = "LetvContextMenu";

	private boolean registered = false;

	private boolean lowEffect = false;

	private boolean dismissing = false;

	private boolean closing = false;

	/**
	 * Provides a way to respond to a user interaction with a MenuItem.
	 */
	public interface ItemClickListener {
		/**
		 * Provides the callback for the selected MenuItem
		 */
		public void onItemClick(List<MenuItem> items, MenuItem item,
				int curLevel, long id);

		/**
		 * Provides the callback for the long-clicked MenuItem
		 */
		public void onItemLongClick(List<MenuItem> items, MenuItem item,
				int curLevel, long id);
	}

	/**
	 * Create a ContextMenu with a specified color
	 * 
	 * @param context
	 *            The context that is using this ContextMenu
	 * @param color
	 *            The menu color, 0 or 1.
	 */
	public ContextMenu(Context context, int color) {

		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}

		// Only 0 and 1 are accepted, and the value is passed unchanged to setMode on every level.
		if (color != 1 && color != 0) {
			throw new IllegalArgumentException("the menu color is not support");
		}

		this.context = context;
		menuColor = color;
		closeFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		closeReceiver = new CloseReceiver();
		levels = new ArrayList<FunctionalMenuView>();
	}

	/**
	 * Show the items as a new level of the ContextMenu
	 * 
	 * @param items
	 *            The items for this level
	 * @param itemClickListener
	 *            The click event handler
	 */
	public void show(List<MenuItem> items, ItemClickListener itemClickListener) {

		if (items == null || items.size() == 0) {
			throw new IllegalArgumentException("menu has no data");
		}

		// The first show creates the dialog and its container. Later calls stack levels onto that
		// same container.
		if (levels.size() == 0) {

			initDialog();

			FunctionalMenuView firstLevel = new FunctionalMenuView(context);
			firstLevel.setItems(items, 0);
			levels.add(firstLevel);
			container.addView(firstLevel);
			// The sender extra is this menu's tag, so its own CloseReceiver ignores this
			// broadcast, while a broadcast from anyone else closes the menu.
			Intent closeDialog = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
			closeDialog.putExtra("sender", logTag);
			context.sendBroadcast(closeDialog);

			firstLevel.setMode(menuColor);
			firstLevel.setItemListener(itemClickListener);
			firstLevel.setController(this);
			firstLevel.setLowEffect(lowEffect);
			firstLevel.show(true);
		} else if (levels.size() == maxLevel) {
			Log.d(logTag, "menu already has max level");
		} else {
			FunctionalMenuView nextLevel = new FunctionalMenuView(context);
			nextLevel.setItems(items, 0);
			levels.add(nextLevel);
			container.addView(nextLevel);
			nextLevel.setMode(menuColor);
			// Parents are shifted before the new level animates in. See updateParentLevels for the
			// offsets.
			updateParentLevels();
			nextLevel.setController(this);
			nextLevel.setItemListener(itemClickListener);
			nextLevel.setLowEffect(lowEffect);
			nextLevel.show(false);
		}
	}

	/**
	 * Remove a FunctionalMenuView from the ContextMenu
	 * 
	 * @param level
	 *            the level to be removed
	 */
	protected void removeLevel(FunctionalMenuView level) {
		if (levels.contains(level)) {
			levels.remove(level);
			container.removeView(level);
		}
	}

	/**
	 * Navigate back through the ContextMenu
	 */
	public void back() {
		if (levels.size() == 0)
			return;

		// Parents slide back before the top level hides, so the level underneath returns to its
		// place.
		resetParentLevels();

		FunctionalMenuView curLevel = levels.get(levels.size() - 1);

		// The last remaining level uses the same hide flags that dismissAll uses for level 0.
		if (levels.size() == 1) {
			// cancel hide message when dismiss all
			cancelHide();
			curLevel.hide(true, false);
		} else {
			curLevel.hide(false, true);
		}
	}

	/**
	 * Remove all the levels of the ContextMenu
	 */
	public void dismissAll() {
		// Exposed through isClosing. It is reset by dismiss() or when the dialog detaches.
		closing = true;
		// cancel hide message when dismiss all
		cancelHide();
		// Goes from top to bottom, so a level that removes itself from levels during hide() leaves
		// the lower indices valid.
		for (int i = levels.size() - 1; i >= 0; i--) {
			if (i == 0) {
				levels.get(i).hide(true, false);
			} else {
				levels.get(i).hide(false, false);
			}
		}
	}

	/**
	 * Hide the most recently added level of the ContextMenu
	 */
	public void dismissTop() {
		if (levels.size() == 0)
			return;
		levels.get(levels.size() - 1).hide();
	}

	/**
	 * Hide the level below the most recently added one
	 */
	public void dismissSubLevel() {
		// Needs at least two levels, because the target is the one just under the top.
		if (levels.size() == 0 || levels.size() == 1)
			return;
		levels.get(levels.size() - 2).hide();
	}

	/**
	 * Checks whether a ContextMenu is currently showing
	 * 
	 * @return true for showing false for hide
	 */
	public boolean isMenuShowing() {
		if (dialog != null && dialog.isShowing()) {
			if (levels != null && levels.size() > 0) {
				return true;
			}
		}
		return false;
	}

	private void initDialog() {
		dialog = new MenuDialog(context, R2.style.Dialog_Fullscreen);
		container = new RelativeLayout(context);
		ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		container.setTranslationX(context.getResources().getDimension(R2.dimen.letv_functional_menu_shift_right));
		dialog.setContentView(container, containerParams);
		dialog.show();
	}

	class MenuDialog extends Dialog {

		public MenuDialog(Context context, int themeResId) {
			super(context, themeResId);
		}

		@Override
		public void onAttachedToWindow() {
			super.onAttachedToWindow();
			registerCloseReceiver();
		}

		@Override
		public void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			unregisterCloseReceiver();
			// The window went away without dismiss() having set dismissing. Every level is dropped
			// at once, without animation, so the next show starts from an empty stack.
			if (isShowing() && !dismissing) {

				Log.d(logTag, "not call dismiss");
				while (levels.size() > 0) {
					int position = levels.size() - 1;
					levels.get(position).clearAnimation();
					container.removeView(levels
							.get(levels.size() - 1));
					levels.remove(levels
							.get(levels.size() - 1));
				}
				dialog.dismiss();
				dialog = null;
			}
			// Both flags are cleared on every detach, so the next menu starts fresh.
			dismissing = false;
			closing = false;
		}

	}

	protected void registerCloseReceiver() {

		// The registered flag stops a second registration of the same receiver if the dialog
		// attaches again.
		synchronized (this) {
			if (!registered) {
				context.registerReceiver(closeReceiver, closeFilter);
				registered = true;
			}
		}
	}

	private void unregisterCloseReceiver() {

		synchronized (this) {
			if (registered) {
				try {
					context.unregisterReceiver(closeReceiver);
				} catch (Exception e) {
					// receiver already gone, nothing to undo
				} finally {
					// Cleared even if unregistering throws, so the next attach registers again.
					registered = false;
				}
			}
		}
	}

	class CloseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String sender = intent.getStringExtra("sender");
			// A missing sender also dismisses the menu. Only broadcasts tagged with this menu's
			// own tag are ignored.
			if ((sender == null) || !sender.equals(logTag)) {
				dismissAll();
			}
		}
	}

	/**
	 * Update the position of the parent levels
	 */
	private void updateParentLevels() {
		// Offsets grow with distance from the top. With 3 levels, levels[1] gets 1 and levels[0]
		// gets 2, and only index 0 passes true.
		int count = 1;
		for (int i = levels.size() - 2; i >= 0; i--) {
			FunctionalMenuView curLevel = levels.get(i);
			if (i == 0) {
				curLevel.slideTo(true, count);
			} else {
				curLevel.slideTo(false, count);
			}
			count++;
		}
	}

	/**
	 * Reset the position of the parent levels
	 */
	private void resetParentLevels() {

		// Offsets start at 0, and isFirst is true only for the level directly under the top. With
		// 3 levels: levels[1] gets (true, false, 0) and levels[0] gets (false, true, 1).
		int count = 0;
		boolean isFirst = true;
		for (int i = levels.size() - 2; i >= 0; i--) {
			FunctionalMenuView curLevel = levels.get(i);
			if (i == 0) {
				curLevel.slideBack(isFirst, true, count);
			} else {
				curLevel.slideBack(isFirst, false, count);
			}
			isFirst = false;
			count++;
		}
	}

	protected void cancelHide() {
		removeMessages(0);
	}

	/**
	 * Restarts the countdown instead of queueing a second hide.
	 */
	protected void scheduleHide() {
		removeMessages(0);
		sendEmptyMessageDelayed(0, hideDelay);
	}

	protected boolean isClosing() {
		return closing;
	}

	@Override
	public void handleMessage(Message msg) {
		dismissAll();
	}

	/**
	 * Setting dismissing tells onDetachedFromWindow that this teardown was requested, so it skips
	 * its own forced level cleanup.
	 */
	protected void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dismissing = true;
			dialog.dismiss();
			dialog = null;
		}
		closing = false;
	}

}
