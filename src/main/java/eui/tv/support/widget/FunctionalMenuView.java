/*
 * Shows one menu level and connects it to its ContextMenu. setItems must run before setMode or
 * show, since both use the adapter it creates. setController must run before show, hide or any
 * key, since each of those calls the controller. The adapter's selected position is the state the
 * list and the highlight share: row selection updates it and moves the highlight, and show
 * reapplies it once the list is attached. Clicks and long clicks are passed to the item listener
 * together with the level's whole item list. Parent levels only change their position and focus
 * through slideTo and slideBack.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import eui.tv.support.R2;

import java.util.List;

/**
 * One level of a ContextMenu: a panel on the right whose ListView shows the items through
 * MenuAdapter, with a ShadowImageView highlight moving behind the selected row. A level leaves the
 * controller's stack as soon as it hides, and the last one to leave closes the menu dialog.
 */
public class FunctionalMenuView extends RelativeLayout {

	/**
	 * Length in milliseconds of every fade, slide and highlight move in this class.
	 */
	private static final int DURATION = 200;

	private ContextMenu controller;

	/**
	 * May stay null: clicks then do nothing, and long clicks are still consumed.
	 */
	private ContextMenu.ItemClickListener itemListener;

	private List<MenuItem> items;

	private MenuAdapter adapter;

	private ListView list;

	private ShadowImageView highlight;

	/**
	 * One step of horizontal offset in pixels, read from a dimension resource. Levels are placed
	 * at whole multiples of it.
	 */
	private float shiftUnit;

	public FunctionalMenuView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R2.layout.letv_functional_menu, this);
		list = (ListView) findViewById(R2.id.letv_functional_menu_list);
		highlight = (ShadowImageView) findViewById(R2.id.letv_functional_menu_highlight_view);
		shiftUnit = getResources().getDimension(R2.dimen.letv_functional_menu_shift_unit);
		// Full height and only as wide as the content, pinned to the right edge of a
		// RelativeLayout parent.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		setLayoutParams(params);
		list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectedPosition(position);
				// The refresh makes the adapter bind its rows again with the new selected
				// position.
				adapter.notifyDataSetChanged();
				// The target is the row's top inside the list, so the highlight settles behind the
				// selected row.
				highlight.animate().translationY(view.getTop()).setDuration(DURATION);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemListener != null) {
					itemListener.onItemClick(items, items.get(position), position, items.get(position).getId());
				}
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemListener != null) {
					itemListener.onItemLongClick(items, items.get(position), position, items.get(position).getId());
				}
				// Returning true consumes the long press, so no normal click follows it, with or
				// without a listener.
				return true;
			}
		});
	}

	public void setItems(List<MenuItem> items, int selected) {
		this.items = items;
		// A new adapter on every call, so the selection starts again from selected and not from
		// the last level shown.
		adapter = new MenuAdapter(getContext(), items);
		adapter.setSelectedPosition(selected);
		list.setAdapter(adapter);
	}

	/**
	 * Mode 0 draws a white highlight with gray text on it, mode 1 a blue one with white text.
	 */
	public void setMode(int mode) {
		adapter.setColorStyle(mode);
		highlight.setColor(getResources().getColor(mode == 0
				? R2.color.letv_functional_menu_highlight_white : R2.color.letv_functional_menu_highlight_blue));
	}

	public void setItemListener(ContextMenu.ItemClickListener listener) {
		itemListener = listener;
	}

	public void setController(ContextMenu controller) {
		this.controller = controller;
	}

	/**
	 * Low effect paints an opaque panel instead of the translucent one.
	 */
	public void setLowEffect(boolean lowEffect) {
		findViewById(R2.id.letv_functional_menu_background).setBackgroundColor(getResources().getColor(lowEffect
				? R2.color.letv_functional_menu_background_color_low_effect : R2.color.letv_functional_menu_background_color));
	}

	/**
	 * The first level fades in where it stands; a sub level also slides in from one shift unit to
	 * the right. The level takes the focus and the auto-hide countdown starts.
	 */
	public void show(boolean first) {
		setAlpha(0f);
		setTranslationX(first ? 0 : shiftUnit);
		animate().alpha(1f).translationX(0).setDuration(DURATION);
		list.requestFocus();
		// Selected once the list is in its window, which tells whether the D-pad drives it.
		list.post(new Runnable() {
			@Override
			public void run() {
				list.setSelection(adapter.getSelectedPosition());
			}
		});
		// Opening a level starts the countdown again, just as keys do in dispatchKeyEvent.
		controller.scheduleHide();
	}

	/**
	 * Leaves the controller's levels at once, so nothing is left to animate. closeMenu, or leaving as
	 * the last level, also closes the menu dialog.
	 */
	public void hide(boolean closeMenu, boolean animated) {
		// The level is removed first, so isMenuShowing sees the stack without it and the last
		// level's hide closes the dialog.
		controller.removeLevel(this);
		if (closeMenu || !controller.isMenuShowing()) {
			// Cancelled before dismiss so that a countdown still pending cannot act on the menu
			// once it is closed.
			controller.cancelHide();
			controller.dismiss();
		}
	}

	public void hide() {
		hide(false, true);
	}

	/**
	 * A parent level moves count shift units to the left under a new level and gives up the focus.
	 */
	public void slideTo(boolean root, int count) {
		// The list gives up focusability, so D-pad keys stay on the new level above it. For
		// example, with a shift unit of 40 px, count 2 puts it at −80 px.
		list.setFocusable(false);
		animate().translationX(-count * shiftUnit).setDuration(DURATION);
	}

	/**
	 * A parent level moves back to count shift units left of its place; the one that becomes the
	 * top level takes the focus again.
	 */
	public void slideBack(boolean top, boolean root, int count) {
		animate().translationX(-count * shiftUnit).setDuration(DURATION);
		if (top) {
			list.setFocusable(true);
			list.requestFocus();
		}
	}

	/**
	 * Every key on the menu restarts the auto-hide countdown.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Runs before super, so the countdown restarts even for keys that the list consumes.
		controller.scheduleHide();
		return super.dispatchKeyEvent(event);
	}
}
