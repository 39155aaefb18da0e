/*
 * Builds the list rows for a level of menu items: each row's layout comes from the item's type,
 * and a recycled view is reused only when its holder was made for that same type. Each bind colors
 * the title, subtitle, check mark and icon from three inputs: whether the item is enabled, whether
 * its row is selected, and the color style. When the selection has just moved, the rows at the old
 * and new positions fade between states for 200 ms instead of switching at once. Callers set the
 * selection with setSelectedPosition and then let the list rebind its rows, which is when the
 * fades are drawn.
 */
package eui.tv.support.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eui.tv.support.R2;

import java.util.List;

class MenuAdapter extends BaseAdapter {

	private List<MenuItem> items;

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Row index drawn as selected; starts at 0, so the first row is highlighted until a caller
	 * changes it.
	 */
	private int selectedPosition = 0;

	/**
	 * Selection before the latest move; while it differs from selectedPosition, rebinding either
	 * of those two rows plays a 200 ms fade.
	 */
	private int previousPosition = 0;

	/**
	 * Style 0 uses the gray-on-light palette and two check drawables; any other value uses the
	 * white palette and a single white check drawable.
	 */
	private int colorStyle = 0;

	/**
	 * Position of the last checked row bound, in either style; the check-mark fade only plays when
	 * this equals the row now being bound.
	 */
	private int transitionPosition = -1;

	private boolean animated = true;

	private float shadowRadius;
	
	private float shadowDy;

	private int colorWhite;

	private int colorLightWhite;

	private int colorGray;

	private int shadowColor;

	private int colorDisableFocus;

	private int colorDisableNormal;

	private int colorDisableFocusWhite;

	private int colorDisableNormalWhite;

	private ArgbEvaluator argbEvaluator;

	/**
	 * Title max width used when the row has no subtitle; maxWidth2 applies when the subtitle is
	 * shown.
	 */
	private int maxWidth1;

	private int maxWidth2;

	/**
	 * Remembers which layout its views came from, so getView reuses it only for items of the same
	 * type; views the layout lacks stay null.
	 */
	protected final class ViewHolder {
		int type;
		TextView title;
		TextView choiceValue;
		ImageView choice;
		ImageView icon;
	}

	protected MenuAdapter(Context context, List<MenuItem> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
		shadowRadius = this.context.getResources().getDimension(
				R2.dimen.letv_functional_menu_text_shadow_radius);
		shadowDy = this.context.getResources().getDimension(
				R2.dimen.letv_functional_menu_text_shadow_dy);
		colorWhite = this.context.getResources().getColor(
				R2.color.letv_functional_menu_text_color_white);
		colorLightWhite = this.context.getResources().getColor(
				R2.color.letv_functional_menu_text_color_light_white);
		colorGray = this.context.getResources().getColor(
				R2.color.letv_functional_menu_text_color_gray);
		shadowColor = this.context.getResources().getColor(
				R2.color.letv_functional_menu_text_shadow);
		colorDisableFocus = this.context.getResources().getColor(
				R2.color.letv_functional_menu_text_color_disable_focus);
		colorDisableNormal = this.context.getResources().getColor(
				R2.color.letv_functional_menu_text_color_disable_normal);
		colorDisableFocusWhite = this.context.getResources().getColor(
				R2.color.letv_functional_menu_text_color_disable_focus_white);
		colorDisableNormalWhite = this.context.getResources().getColor(
				R2.color.letv_functional_menu_text_color_disable_normal_white);
		maxWidth1 = this.context.getResources().getDimensionPixelSize(
				R2.dimen.letv_functional_menu_text_max_width_1);
		maxWidth2 = this.context.getResources().getDimensionPixelSize(
				R2.dimen.letv_functional_menu_text_max_width_2);
		argbEvaluator = new ArgbEvaluator();
	}

	/**
	 * With animation on, the old selection is kept as previousPosition so both rows fade on the
	 * next bind; e.g. selected 2, then set 3 gives previous 2 and selected 3. With animation off,
	 * both become the new position and no fade runs.
	 */
	protected void setSelectedPosition(int position) {
		if (animated) {
			previousPosition = selectedPosition;
			selectedPosition = position;
		} else {
			previousPosition = position;
			selectedPosition = position;
		}
	}

	protected int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Turning animation off also syncs previousPosition to selectedPosition, so a fade already
	 * pending from an earlier move will not play.
	 */
	protected void setAnimated(boolean isAnimated) {
		animated = isAnimated;
		if (!animated) {
			previousPosition = selectedPosition;
		}
	}

	protected void setColorStyle(int style) {
		this.colorStyle = style;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id passed on is the row index, not MenuItem.getId().
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int type = items.get(position).getType();
		// The tag is cast straight to ViewHolder, so it relies on every recycled view having been
		// tagged by this adapter.
		if (convertView != null
				&& ((ViewHolder) convertView.getTag()).type == type) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			if (type == MenuItem.TYPE_TEXT) {

				// Inflated with no parent, so the list applies its own layout params when it adds
				// the row.
				convertView = inflater.inflate(
						R2.layout.letv_functional_menu_item_1, null);
				holder.title = (TextView) convertView
						.findViewById(R2.id.list_item_1_title);
				holder.choiceValue = (TextView) convertView
						.findViewById(R2.id.list_item_1_choice_value);
			} else if (type == MenuItem.TYPE_CHECK) {
				convertView = inflater.inflate(
						R2.layout.letv_functional_menu_item_2, null);
				holder.title = (TextView) convertView
						.findViewById(R2.id.list_item_2_title);
				holder.choice = (ImageView) convertView
						.findViewById(R2.id.list_item_2_choice);
			} else if (type == MenuItem.TYPE_ICON) {
				convertView = inflater.inflate(
						R2.layout.letv_functional_menu_item_3, null);
				holder.title = (TextView) convertView
						.findViewById(R2.id.list_item_3_title);

				holder.choice = (ImageView) convertView
						.findViewById(R2.id.list_item_3_choose);

				holder.icon = (ImageView) convertView
						.findViewById(R2.id.list_item_3_icon);
			}
			holder.type = type;
			convertView.setTag(holder);
		}
		// An empty or null subtitle hides the value view and lets the title use the wider
		// maxWidth1.
		if (type == MenuItem.TYPE_TEXT) {
			if (TextUtils.isEmpty(items.get(position).getSubtitle())) {
				holder.choiceValue.setVisibility(View.GONE);
				holder.title.setMaxWidth(maxWidth1);
			} else {
				holder.choiceValue.setVisibility(View.VISIBLE);
				holder.title.setMaxWidth(maxWidth2);
			}
		}

		boolean isSelected = false;
		if (selectedPosition == position) {
			isSelected = true;
		} else {
			isSelected = false;
		}

		// Checked rows show the mark; unchecked rows use INVISIBLE rather than GONE, so the mark's
		// space stays reserved and titles line up.
		if (type == MenuItem.TYPE_CHECK || type == MenuItem.TYPE_ICON) {
			if (items.get(position).isChecked()) {
				holder.choice.setVisibility(View.VISIBLE);

				if (colorStyle == 0) {
					if (isSelected) {
						holder.choice
								.setImageResource(R2.drawable.contextualmenu_check_464646);
					} else {
						holder.choice
								.setImageResource(R2.drawable.contextualmenu_check_ebebeb);
					}

					// Plays only when the selection has moved, this row is one of the two
					// involved, and it is also the last checked row bound. Otherwise the static
					// drawable chosen just above is left in place.
					if (selectedPosition != previousPosition
							&& (position == selectedPosition || position == previousPosition)
							&& transitionPosition == position) {
						Drawable startDrawable;
						Drawable stopDrawable;
						// The newly selected row fades from the ebebeb mark to the 464646 mark,
						// and the row losing selection fades the other way.
						if (selectedPosition == position) {
							startDrawable = context.getResources()
									.getDrawable(
											R2.drawable.contextualmenu_check_ebebeb);
							stopDrawable = context
									.getResources()
									.getDrawable(
											R2.drawable.contextualmenu_check_464646);
						} else {
							startDrawable = context.getResources()
									.getDrawable(
											R2.drawable.contextualmenu_check_464646);
							stopDrawable = context
									.getResources()
									.getDrawable(
											R2.drawable.contextualmenu_check_ebebeb);
						}
						final TransitionDrawable transition = new TransitionDrawable(
								new Drawable[] { startDrawable, stopDrawable });
						holder.choice.setImageDrawable(transition);
						transition.startTransition(200);
					}
				} else {
					holder.choice
							.setImageResource(R2.drawable.contextualmenu_check_ffffff);
				}
				transitionPosition = position;
			} else {
				holder.choice.setVisibility(View.INVISIBLE);
			}
		}

		boolean enabled = items.get(position).isEnabled();
		if (type == MenuItem.TYPE_TEXT) {
			if (!TextUtils.isEmpty(items.get(position).getSubtitle())) {

				// The selected row gets a shadow radius of 0, which removes the blur; other rows
				// keep the full shadowRadius.
				if (isSelected) {
					holder.choiceValue.setShadowLayer(0, 0, shadowDy,
							shadowColor);
				} else {
					holder.choiceValue.setShadowLayer(shadowRadius, 0, shadowDy,
							shadowColor);
				}

				// Enabled selected rows get gray (style 0) or white (other styles), enabled
				// unselected rows get light white, and disabled rows get the matching
				// disable-normal or disable-focus color.
				int subtitleColor;
				if (colorStyle == 0) {
					if (enabled && isSelected) {
						subtitleColor = colorGray;
					} else if (enabled && !isSelected) {
						subtitleColor = colorLightWhite;
					} else if (!enabled && !isSelected) {
						subtitleColor = colorDisableNormal;
					} else {
						subtitleColor = colorDisableFocus;
					}
				} else {
					if (enabled && isSelected) {
						subtitleColor = colorWhite;
					} else if (enabled && !isSelected) {
						subtitleColor = colorLightWhite;
					} else if (!enabled && !isSelected) {
						subtitleColor = colorDisableNormalWhite;
					} else {
						subtitleColor = colorDisableFocusWhite;
					}
				}

				if (selectedPosition != previousPosition
						&& (position == previousPosition || position == selectedPosition)) {

					// ArgbEvaluator makes the animator blend each color channel from the current
					// text color to the target; without it the packed ints would be interpolated
					// as plain numbers.
					ObjectAnimator colorAnim = ObjectAnimator.ofInt(
							holder.choiceValue, "textColor", new int[] {
									holder.choiceValue
											.getCurrentTextColor(), subtitleColor });
					colorAnim.setEvaluator(argbEvaluator);
					colorAnim.setDuration(200);
					colorAnim.start();
				} else {
					holder.choiceValue.setTextColor(subtitleColor);
				}
				holder.choiceValue.setText(items.get(position).getSubtitle());
			}
		}

		if (isSelected) {
			holder.title.setShadowLayer(0, 0, shadowDy, shadowColor);
		} else {
			holder.title.setShadowLayer(shadowRadius, 0, shadowDy, shadowColor);
		}

		// Same four-way table as the subtitle, keyed by enabled and selected, so the title and
		// subtitle always share a color.
		int titleColor;
		if (colorStyle == 0) {
			if (enabled && isSelected) {
				titleColor = colorGray;
			} else if (enabled && !isSelected) {
				titleColor = colorLightWhite;
			} else if (!enabled && !isSelected) {
				titleColor = colorDisableNormal;
			} else {
				titleColor = colorDisableFocus;
			}
		} else {
			if (enabled && isSelected) {
				titleColor = colorWhite;
			} else if (enabled && !isSelected) {
				titleColor = colorLightWhite;
			} else if (!enabled && !isSelected) {
				titleColor = colorDisableNormalWhite;
			} else {
				titleColor = colorDisableFocusWhite;
			}
		}
		// Only the two rows touched by the last move animate; every other row is set to its final
		// color at once.
		if (selectedPosition != previousPosition
				&& (position == previousPosition || position == selectedPosition)) {

			ObjectAnimator colorAnim = ObjectAnimator.ofInt(holder.title,
					"textColor", new int[] {
							holder.title.getCurrentTextColor(),
							titleColor });
			colorAnim.setEvaluator(argbEvaluator);
			colorAnim.setDuration(200);
			colorAnim.start();
		} else {
			holder.title.setTextColor(titleColor);
		}
		holder.title.setText(items.get(position).getTitle());

		// Icon slots go by state: 0 is enabled unselected, 1 is enabled selected, 2 is disabled
		// unselected, and 3 is disabled selected.
		if (type == MenuItem.TYPE_ICON) {
			if (enabled && isSelected) {
				holder.icon.setImageResource(items.get(position).getIcon(1));

			} else if (enabled && !isSelected) {
				holder.icon.setImageResource(items.get(position).getIcon(0));

			} else if (!enabled && !isSelected) {
				holder.icon.setImageResource(items.get(position).getIcon(2));

			} else {
				holder.icon.setImageResource(items.get(position).getIcon(3));
			}

			// Cross-fades between the same slots: the row gaining selection goes 0→1 (or 2→3 if
			// disabled), and the row losing it goes 1→0 (or 3→2).
			if (selectedPosition != previousPosition
					&& (position == selectedPosition || position == previousPosition)) {
				Drawable startDrawable;
				Drawable stopDrawable;
				if (selectedPosition == position && enabled) {
					startDrawable = context.getResources().getDrawable(
							items.get(position).getIcon(0));
					stopDrawable = context.getResources().getDrawable(
							items.get(position).getIcon(1));
				} else if (selectedPosition == position && !enabled) {
					startDrawable = context.getResources().getDrawable(
							items.get(position).getIcon(2));
					stopDrawable = context.getResources().getDrawable(
							items.get(position).getIcon(3));
				} else if (previousPosition == position && enabled) {
					startDrawable = context.getResources().getDrawable(
							items.get(position).getIcon(1));
					stopDrawable = context.getResources().getDrawable(
							items.get(position).getIcon(0));
				} else {
					startDrawable = context.getResources().getDrawable(
							items.get(position).getIcon(3));
					stopDrawable = context.getResources().getDrawable(
							items.get(position).getIcon(2));
				}
				final TransitionDrawable transition = new TransitionDrawable(
						new Drawable[] { startDrawable, stopDrawable });
				holder.icon.setImageDrawable(transition);
				transition.startTransition(200);
			}
		}
		// Returns the inflated or recycled row, now tagged and fully bound.
		return convertView;
	}

}
