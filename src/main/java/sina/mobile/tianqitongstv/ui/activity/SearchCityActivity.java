/*
 * Screen for choosing the current city. A text box searches city names through CityLocator and
 * lists the matches, while two grids show recently chosen cities from WeatherSettings history and
 * a fixed hot-city list from resources. Typing swaps the grids for the result list, and clearing
 * the text swaps them back. Any pick from the list or a grid sets the current city, records it in
 * history, sends a local broadcast and finishes the activity. onCreate must run initViews before
 * applyIntent, which draws the background onto the layout found there.
 */
package sina.mobile.tianqitongstv.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.module.c.facade.ActivityTracker;
import sina.mobile.tianqitongstv.module.locate.utility.CityLocator;
import sina.mobile.tianqitongstv.module.locate.utility.CitySearchResult;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;

public class SearchCityActivity extends Activity {
	/**
	 * Kept so the anonymous listeners can reach the activity as a Context.
	 */
	private Context context = this;

	private ActivityTracker activityTracker = null;

	private RelativeLayout searchLayout;
	private EditText cityInput;
	private ListView cityList;
	private CityResultAdapter resultAdapter;

	private LinearLayout citiesGridLayout;

	private TextView preSelectedLabel;
	private GridView preCitiesGrid;
	private CityGridAdapter preSelectedAdapter;

	private TextView hotCitiesLabel;
	private GridView hotCitiesGrid;
	private CityGridAdapter hotCitiesAdapter;

	private String selectedCity;

	/**
	 * Text colours for highlighted and plain search rows; initViews replaces both from resources
	 * before any row is drawn.
	 */
	private int focusedTextColor = 0;
	private int normalTextColor = 0xFFFFFFFF;

	/**
	 * Current search matches; replaced on every text change and indexed by list position when a
	 * row is clicked, so it must stay the list the adapter shows.
	 */
	private ArrayList<CitySearchResult> searchResults = new ArrayList<CitySearchResult>();
	private List<String> pendingNames = new ArrayList<String>();

	private List<String> hotCityList = new ArrayList<String>();
	private List<String> hotCodeList = new ArrayList<String>();

	/**
	 * History codes, oldest first; the history grid shows their names in reverse so the newest
	 * comes first.
	 */
	private ArrayList<String> preSelectedCodes = new ArrayList<String>();
	private ArrayList<String> preSelectedNames = new ArrayList<String>();
	
	private String[] hotCityNames;
	private String[] hotCityCodes;

	private int backgroundRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since a window feature requested after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_search_city);

		activityTracker = new ActivityTracker(getApplicationContext());
		activityTracker.register(this);

		initViews();
		applyIntent(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Puts focus back in the search box on every resume, so typing starts there each time the
		// screen returns.
		cityInput.requestFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityTracker != null) {
			activityTracker.unregister(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stores the new intent so later getIntent() calls see it, then redraws the background it
		// names.
		setIntent(intent);
		applyIntent(intent);
	}

	private void applyIntent(Intent intent) {
		// The bg extra names a drawable resource; without it the cloudy background is used.
		backgroundRes = intent.getIntExtra("bg", R.drawable.weather_bg_cloudy);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 3;

		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), backgroundRes);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		searchLayout.setBackgroundDrawable(drawable);
	}

	public void initViews() {
		searchLayout = (RelativeLayout) this.findViewById(R.id.search_city_layout);

		cityInput = (EditText) this.findViewById(R.id.city_input);

		Drawable drawable = this.getResources().getDrawable(R.drawable.ic_weather_search);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
		cityInput.setCompoundDrawables(drawable, null, null, null);// 画在左边

		cityList = (ListView) this.findViewById(R.id.list_cities);

		resultAdapter = new CityResultAdapter(this);

		focusedTextColor = getResources().getColor(R.color.text_focused);
		normalTextColor = getResources().getColor(R.color.text_alpha);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("weather_load_city_successfully");

		cityList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions map straight into searchResults, the same list last handed to the
				// adapter.
				CitySearchResult result = searchResults.get(position);

				selectedCity = result.getCode();

				// A row without a code is ignored and the screen stays open.
				if (selectedCity == null || selectedCity.equals("")) {

					return;
				}

				WeatherSettings.getInstance(context).setCurrentCity(selectedCity);
				// The in-memory history keeps at most four codes, oldest first: with [A, B, C, D],
				// picking E drops A to give [B, C, D, E], and picking B from [A, B, C, D] moves it
				// to the end, giving [A, C, D, B].
				if (!preSelectedCodes.contains(selectedCity)) {
					if (preSelectedCodes.size() >= 4) {
						preSelectedCodes.remove(0);
					}
					preSelectedCodes.add(selectedCity);
				} else {
					// 删除历史城市中此城市，放到最末尾
					preSelectedCodes.remove(selectedCity);
					preSelectedCodes.add(selectedCity);
				}

				// 将市区CODE留下
				WeatherSettings.getInstance(context).addHistoryCity(selectedCity);
				// 通知城市发生变化
				Intent changedIntent = new Intent("sina.mobile.tianqitongstv.intent_weather_city_changed");
				// Receivers of this action can react to the new city; LocalBroadcastManager
				// delivers it only within this app's process.
				LocalBroadcastManager.getInstance(context).sendBroadcast(changedIntent);

				finish();
			}
		});

		cityList.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// 通知适配器当前焦点
				resultAdapter.setSelectedIndex(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		citiesGridLayout = (LinearLayout) findViewById(R.id.cities_gridview);

		preSelectedLabel = (TextView) findViewById(R.id.pre_selected_cities);
		preCitiesGrid = (GridView) findViewById(R.id.pre_cities_gridview);

		hotCitiesLabel = (TextView) findViewById(R.id.hot_cities);
		hotCitiesGrid = (GridView) findViewById(R.id.hot_cities_gridview);

		hotCityNames = this.getResources().getStringArray(R.array.hot_cities);
		hotCityCodes = this.getResources().getStringArray(R.array.hot_cities_code);

		// Replaces the empty initial list with stored history; when that is null or empty, the
		// history label and grid keep the visibility the layout gives them.
		preSelectedCodes = WeatherSettings.getInstance(context).getHistoryCities();
		// 符合显示条件后再处理
		if (preSelectedCodes == null || preSelectedCodes.size() <= 0) {
		} else {
			preSelectedLabel.setVisibility(View.VISIBLE);
			preCitiesGrid.setVisibility(View.VISIBLE);

			// Walks backwards so the most recent city comes first: codes [A, B, C] give names [C,
			// B, A].
			for (int i = preSelectedCodes.size() - 1; i >= 0; i--) {
				String code = preSelectedCodes.get(i);
				String name = CityLocator.getInstance(context).getCityNameByCode(code);
				preSelectedNames.add(name);
			}
			
			preSelectedAdapter = new CityGridAdapter(context, preSelectedNames, 0);
			preCitiesGrid.setAdapter(preSelectedAdapter);
		}

		// Names and codes come from two parallel resource arrays; selectHotCity looks a grid
		// position up in hotCodeList, so both arrays must list the cities in the same order.
		for (int i = 0; i < hotCityNames.length; i++) {
			String name = hotCityNames[i];
			hotCityList.add(name);
		}
		
		for (int i = 0; i < hotCityCodes.length; i++) {
			String code = hotCityCodes[i];
			hotCodeList.add(code);
		}

		// Mode 1 sends grid clicks to selectHotCity, while the history grid uses mode 0.
		hotCitiesAdapter = new CityGridAdapter(context, hotCityList, 1);
		hotCitiesGrid.setAdapter(hotCitiesAdapter);

		cityInput.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// While the text box has focus no result row is highlighted; when it loses focus
				// the first row becomes the selected index.
				if (hasFocus) {
					resultAdapter.setSelectedIndex(-1);
				} else {
					resultAdapter.setSelectedIndex(0);
				}
			}
		});

		cityInput.addTextChangedListener(new TextWatcher() {
			private CharSequence previousText;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousText = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				pendingNames.clear();

				String pinyin = cityInput.getText().toString();

				// Any non-empty text runs a fresh query on each change; empty text hides the
				// result list and shows the grids again without clearing the old results.
				if (pinyin != null && pinyin.length() > 0) {
					citiesGridLayout.setVisibility(View.GONE);
					cityList.setVisibility(View.VISIBLE);

					// The returned list replaces searchResults so that click positions index into
					// these matches.
					searchResults = CityLocator.getInstance(context).queryCityNames(pinyin);

					pendingNames.clear();
					resultAdapter.setResults(searchResults);
					cityList.setAdapter(resultAdapter);
				} else {
					citiesGridLayout.setVisibility(View.VISIBLE);
					cityList.setVisibility(View.GONE);
				}
			}
		});

		this.cityInput.requestFocus();
	}

	public void selectPreCity(int position) {
		// Grid position 0 is the newest city, the last code in history: with three codes, position
		// 0 reads index 2 and position 2 reads index 0.
		String code = preSelectedCodes.get(preSelectedCodes.size() - 1 - position);
		
		// An empty code aborts without finishing the screen.
		if (TextUtils.isEmpty(code)) {
			return;
		}
		
		WeatherSettings.getInstance(context).setCurrentCity(code);
		WeatherSettings.getInstance(context).addHistoryCity(code);
		Intent changedIntent = new Intent("sina.mobile.tianqitongstv.intent_weather_city_changed");
		LocalBroadcastManager.getInstance(context).sendBroadcast(changedIntent);

		finish();
	}

	public void selectHotCity(int position) {
		// Grid positions match hotCodeList indexes because the grid was filled from hotCityNames
		// in the same order.
		String code = hotCodeList.get(position);
		
		if (TextUtils.isEmpty(code)) {
			return;
		}
		
		WeatherSettings.getInstance(context).setCurrentCity(code);
		WeatherSettings.getInstance(context).addHistoryCity(code);
		Intent changedIntent = new Intent("sina.mobile.tianqitongstv.intent_weather_city_changed");
		LocalBroadcastManager.getInstance(context).sendBroadcast(changedIntent);

		finish();
	}

	/**
	 * Lists search matches and draws one row highlighted only when it is the selected index and
	 * the list itself has focus.
	 */
	public class CityResultAdapter extends BaseAdapter {
		private List<CitySearchResult> results = new ArrayList<CitySearchResult>();
		private Context context;
		/**
		 * -1 means no row is highlighted.
		 */
		private int selectedIndex = -1;

		public CityResultAdapter(Context context) {
			this.context = context;
		}

		/**
		 * The list is kept by reference, not copied, and the view refreshes at once.
		 */
		public void setResults(List<CitySearchResult> results) {
			this.results = results;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; the click handler reads matches from searchResults
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelectedIndex(int selectedIndex) {
			// Redraws all rows so the old highlight is cleared and the new one drawn.
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}

		class ResultViewHolder {
			TextView label;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			ResultViewHolder holder = null;

			// Reuses a recycled row through the holder in its tag, inflating a new row only when
			// none is passed in.
			if (view == null) {
				view = View.inflate(context, R.layout.list_city_result, null);
				holder = new ResultViewHolder();

				holder.label = (TextView) view.findViewById(R.id.list_city_result);

				view.setTag(holder);
			} else {
				holder = (ResultViewHolder) view.getTag();
			}

			// A row is plain unless it is the selected index and the list has focus, so rows look
			// unselected while the text box is being typed in. Both branches set every style,
			// because a recycled row may still carry the other one.
			if (selectedIndex != position || !cityList.isFocused()) {
				holder.label.setBackgroundResource(R.drawable.weather_menu_lucency);
				holder.label.setTextColor(normalTextColor);
				holder.label.setPadding(60, 0, 0, 0);
			} else {
				holder.label.setBackgroundResource(R.drawable.focus_list_highlight);
				holder.label.setTextColor(focusedTextColor);
				holder.label.setPadding(60, 0, 0, 0);
			}

			CitySearchResult result = results.get(position);

			holder.label.setText(result.toString());

			return view;
		}
	}

	/**
	 * Shows city names in a grid; mode 0 sends clicks to selectPreCity and any other mode to
	 * selectHotCity, both by position.
	 */
	public class CityGridAdapter extends BaseAdapter {
	    private Context context;
	    private int mode;
	    private List<String> cities = new ArrayList<String>();
	    
	    public CityGridAdapter(Context context, List<String> cities, int mode) {
	        this.context = context;
	        this.cities = cities;
	        this.mode = mode;
	    }
	    
	    @Override
	    public int getCount() {
	        return cities.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return position;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    class GridViewHolder {
            TextView label;
        }
	    
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        View view = convertView;

	        GridViewHolder holder = null;

	        if (view == null) {
	            view = View.inflate(context, R.layout.grid_city_item, null);
	            holder = new GridViewHolder();

	            holder.label = (TextView) view.findViewById(R.id.grid_city_text);

	            view.setTag(holder);
	        } else {
	            holder = (GridViewHolder) view.getTag();
	        }

	        // The listener is set on every bind because a recycled cell may now show a different
	        // position, and the captured position must match it.
	        holder.label.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if (mode == 0) {
	                    selectPreCity(position);
	                } else {
	                    selectHotCity(position);
	                }
	            }
	        });
	        
	        holder.label.setText(cities.get(position));

	        return view;
	    }
	}
}
