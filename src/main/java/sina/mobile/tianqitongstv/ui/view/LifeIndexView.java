/*
 * Shows six life-index tiles (uv, movement, dress, umbrella, car and sun) in a grid. Each tile has
 * an icon and a title, and once setData supplies a PeriodGroup it also shows a value and a detail
 * line. Titles and icons are loaded once into parallel arrays indexed by grid position. The inner
 * adapter maps each position to one period of the group and rebinds the grid on
 * notifyDataSetChanged. The sun tile also reads the current city's cached weather to choose
 * between a sunrise and a sunset icon and detail.
 */
package sina.mobile.tianqitongstv.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.module.weather.data.CityWeather;
import sina.mobile.tianqitongstv.module.weather.data.WeatherCacheManager;
import sina.mobile.tianqitongstv.module.weather.model.PeriodGroup;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;

/**
 * Its Expandable methods are trivial: never expanded, and collapse does nothing.
 */
public class LifeIndexView extends RelativeLayout implements Expandable {
	// views
	private GridView gridView;

	// data
	private LifeIndexAdapter adapter;
	/**
	 * Null until setData is called; while it is null, the tiles show only icon and title.
	 */
	private PeriodGroup lifeIndex;
	/**
	 * titles and icons are parallel arrays, so position i of one belongs with position i of the
	 * other. getCount uses icons.length, so both must stay the same length.
	 */
	private String[] titles;
	private int[] icons;
	private String uvTitle;
	private String movementTitle;
	private String dressTitle;
	private String umbrellaTitle;
	private String carTitle;
	private String sunTitle;

	private Context context;

	public LifeIndexView(Context context) {
		this(context, null);
	}

	public LifeIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lifeindex_view, this, true);

		loadLabels();

		gridView = (GridView) findViewById(R.id.life_index_grid_view);
		adapter = new LifeIndexAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setFocusable(false);
	}

	private void loadLabels() {
		uvTitle = context.getResources().getString(R.string.index_uv);
		movementTitle = context.getResources().getString(R.string.index_movement);
		dressTitle = context.getResources().getString(R.string.index_dress);
		umbrellaTitle = context.getResources().getString(R.string.index_umbrella);
		carTitle = context.getResources().getString(R.string.index_car);
		sunTitle = context.getResources().getString(R.string.index_sun);
		titles = new String[] { uvTitle, movementTitle, dressTitle,
				umbrellaTitle, carTitle, sunTitle };

		icons = new int[] { R.drawable.ic_weather_life_uv,
				R.drawable.ic_weather_life_movement,
				R.drawable.ic_weather_life_dress,
				R.drawable.ic_weather_life_umbrella,
				R.drawable.ic_weather_life_car,
				R.drawable.ic_weather_life_sunrise };
	}

	/**
	 * Adapter over six fixed positions whose items are just their positions. The data is read from
	 * the outer view's fields.
	 */
	public class LifeIndexAdapter extends BaseAdapter {

		public LifeIndexAdapter(Context context) {
			// Writes the passed context into the enclosing view's field, which getView then uses
			// for inflation and for the settings lookup.
			LifeIndexView.this.context = context;
		}

		@Override
		public int getCount() {
			return icons.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row caches its four child views in its tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = View.inflate(LifeIndexView.this.context,
						R.layout.life_index_item, null);
				holder = new ViewHolder();
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.LifeIndex_indexImage);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.LifeIndex_indexTitle);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.index_value);
				holder.detailView = (TextView) convertView
						.findViewById(R.id.index_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.iconView.setImageResource(icons[position]);
			holder.titleView.setText(titles[position]);

			// Positions map to periods as 0 to Period1, 1 to Period5, 2 to Period2, 3 to Period3,
			// 4 to Period4 and 5 to Period6. Value and detail are written only when both are
			// non-empty; otherwise a recycled row keeps whatever text it last showed.
			if (lifeIndex != null) {
				switch (position) {
				case 0:
					if (lifeIndex.getPeriod1() != null
							&& !TextUtils.isEmpty(lifeIndex.getPeriod1().getValue())
							&& !TextUtils.isEmpty(lifeIndex.getPeriod1().getDetail())) {
						holder.valueView.setText(lifeIndex.getPeriod1().getValue());
						holder.detailView.setText(lifeIndex.getPeriod1().getDetail());
					}
					break;
				case 1:
					if (lifeIndex.getPeriod5() != null
							&& !TextUtils.isEmpty(lifeIndex.getPeriod5().getValue())
							&& !TextUtils.isEmpty(lifeIndex.getPeriod5().getDetail())) {
						holder.valueView.setText(lifeIndex.getPeriod5().getValue());
						holder.detailView.setText(lifeIndex.getPeriod5().getDetail());
					}
					break;
				case 2:
					if (lifeIndex.getPeriod2() != null
							&& !TextUtils.isEmpty(lifeIndex.getPeriod2().getValue())
							&& !TextUtils.isEmpty(lifeIndex.getPeriod2().getDetail())) {
						holder.valueView.setText(lifeIndex.getPeriod2().getValue());
						holder.detailView.setText(lifeIndex.getPeriod2().getDetail());
					}
					break;
				case 3:
					if (lifeIndex.getPeriod3() != null
							&& !TextUtils.isEmpty(lifeIndex.getPeriod3().getValue())
							&& !TextUtils.isEmpty(lifeIndex.getPeriod3().getDetail())) {
						holder.valueView.setText(lifeIndex.getPeriod3().getValue());
						holder.detailView.setText(lifeIndex.getPeriod3().getDetail());
					}
					break;
				case 4:
					if (lifeIndex.getPeriod4() != null
							&& !TextUtils.isEmpty(lifeIndex.getPeriod4().getValue())
							&& !TextUtils.isEmpty(lifeIndex.getPeriod4().getDetail())) {
						holder.valueView.setText(lifeIndex.getPeriod4().getValue());
						holder.detailView.setText(lifeIndex.getPeriod4().getDetail());
					}
					break;
				case 5:
					if (lifeIndex.getPeriod6() != null
							&& !TextUtils.isEmpty(lifeIndex.getPeriod6().getValue())
							&& !TextUtils.isEmpty(lifeIndex.getPeriod6().getDetail())) {
						// The sun tile depends on the current city's cached weather, not on
						// lifeIndex alone. With no cache entry, nothing beyond the default sunrise
						// icon is set.
						String current = WeatherSettings.getInstance(context)
								.getCurrentCity();
						CityWeather currentWeather = WeatherCacheManager
								.getInstance().getCityWeather(current);
						if (currentWeather != null) {
							// At night the icon switches to sunset and the night detail is shown;
							// the value is the same either way.
							if (!currentWeather.isDaylightNow()) {
								holder.iconView
										.setImageResource(R.drawable.ic_weather_life_sunset);
								holder.valueView.setText(lifeIndex.getPeriod6().getValue());
								holder.detailView.setText(lifeIndex.getPeriod6().getNightDetail());
							} else {
								holder.iconView
										.setImageResource(R.drawable.ic_weather_life_sunrise);
								holder.valueView.setText(lifeIndex.getPeriod6().getValue());
								holder.detailView.setText(lifeIndex.getPeriod6().getDetail());
							}
						}
					}
					break;
				}
			}

			return convertView;
		}

		class ViewHolder {
			ImageView iconView;
			TextView titleView;
			TextView valueView;
			TextView detailView;
		}
	}

	/**
	 * Stores the group and asks the adapter to rebind every visible tile.
	 */
	public void setData(PeriodGroup lifeIndex) {
		this.lifeIndex = lifeIndex;

		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean isExpanded() {
		return false;
	}

	@Override
	public void collapse() {

	}
}
