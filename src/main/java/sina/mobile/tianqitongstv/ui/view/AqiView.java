/*
 * Shows per-day air quality for an array of daily forecasts: a trend chart, six pollutant rating
 * bars, and health and suggestion text. A selector view slides horizontally over the chart, one
 * item width per day. slideNext and slidePrevious animate it, and only when the animation ends do
 * they shift dayIndex and call refreshDay to redraw the bars for the new day. setData stores the
 * array, feeds the chart, snaps back to day 1 and refreshes. dayIndex and the selector's
 * translationX must stay in step, with translationX equal to (dayIndex - 1) times itemWidth.
 */
package sina.mobile.tianqitongstv.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.module.util.DeviceInfo;
import sina.mobile.tianqitongstv.module.weather.data.AirQuality;
import sina.mobile.tianqitongstv.module.weather.data.CityWeather;
import sina.mobile.tianqitongstv.module.weather.data.DailyWeather;
import sina.mobile.tianqitongstv.module.weather.data.FifthIndex;
import sina.mobile.tianqitongstv.module.weather.data.FirstIndex;
import sina.mobile.tianqitongstv.module.weather.data.FourthIndex;
import sina.mobile.tianqitongstv.module.weather.data.SecondIndex;
import sina.mobile.tianqitongstv.module.weather.data.SixthIndex;
import sina.mobile.tianqitongstv.module.weather.data.ThirdIndex;
import sina.mobile.tianqitongstv.util.WeatherUtil;

/**
 * Its Expandable methods are trivial: it never reports itself expanded, and collapse does nothing.
 */
public class AqiView extends RelativeLayout implements Expandable {
	private static String TAG = "AqiView";

	// views
	private RatingBar pm10RatingBar, so2RatingBar, no2RatingBar,
	pm25RatingBar, o3RatingBar, coRatingBar;
	private TextView healthText, suggestText;
	private View selectorView;
	private TrendView trendView;

	private LinearLayout ratingLine1, ratingLine2, healthLine, suggestLine;

	// data
	private DailyWeather dailyData[];
	/**
	 * Index 1 sits at translationX 0, so index 0 puts the selector one item to the left of its
	 * resting place.
	 */
	private int dayIndex = 1; // 0-5

	// drawing & measure
	private float itemWidth;
	/**
	 * Each slide replaces this with a fresh set. The end listener added in initViews is carried
	 * from set to set, which is why it is read back with getListeners().get(0).
	 */
	private AnimatorSet forwardAnimator = new AnimatorSet();
	private AnimatorSet backwardAnimator = new AnimatorSet();

	private Context context;

	public AqiView(Context context) {
		this(context, null);
	}

	public AqiView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AqiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.airquality_view, this, true);

		trendView = (TrendView) findViewById(R.id.aqi_trend);

		selectorView = findViewById(R.id.aqi_selector);

		ratingLine1 = (LinearLayout) findViewById(R.id.pm_rating_line1);
		ratingLine2 = (LinearLayout) findViewById(R.id.pm_rating_line2);

		healthLine = (LinearLayout) findViewById(R.id.pm_health_line);
		suggestLine = (LinearLayout) findViewById(R.id.pm_suggest_line);

		pm10RatingBar = (RatingBar) findViewById(R.id.pm10_rating_bar);
		so2RatingBar = (RatingBar) findViewById(R.id.so2_rating_bar);
		no2RatingBar = (RatingBar) findViewById(R.id.no2_rating_bar);
		pm25RatingBar = (RatingBar) findViewById(R.id.pm25_rating_bar);
		o3RatingBar = (RatingBar) findViewById(R.id.o3_rating_bar);
		coRatingBar = (RatingBar) findViewById(R.id.co_rating_bar);

		healthText = (TextView) findViewById(R.id.pm_health);
		suggestText = (TextView) findViewById(R.id.pm_suggest);

		// Pixel width of one day column, and the step for every selector move.
		itemWidth = getContext().getResources().getDimension(
				R.dimen.aqi_width_oneday);

		// The day advances only after the slide finishes, so refreshDay reads the new index and
		// the bars change when the selector arrives.
		forwardAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				++dayIndex;
				refreshDay();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});

		backwardAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				--dayIndex;
				refreshDay();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
	}

	/**
	 * Moves the selector one day right, from (dayIndex - 1) * w to dayIndex * w. For example, at
	 * dayIndex 3 it animates from 2w to 3w, and the listener then sets dayIndex to 4. At day 5 it
	 * returns without moving, and calls made while a forward slide is running are ignored.
	 */
	public void slideNext() {
		if (!forwardAnimator.isRunning()) {
			ObjectAnimator animator = new ObjectAnimator();
			animator.setTarget(selectorView);
			animator.setPropertyName("translationX");
			animator.setDuration(250);
			animator.setInterpolator(new DecelerateInterpolator());

			switch (dayIndex) {
			case 0:
				animator.setFloatValues(-1 * itemWidth, 0);
				break;
			case 1:
				animator.setFloatValues(0, 1 * itemWidth);
				break;
			case 2:
				animator.setFloatValues(1 * itemWidth, 2 * itemWidth);
				break;
			case 3:
				animator.setFloatValues(2 * itemWidth, 3 * itemWidth);
				break;
			case 4:
				animator.setFloatValues(3 * itemWidth, 4 * itemWidth);
				break;
			case 5:
				return;
			}
			// A fresh set, keeping the end listener, so that earlier slides are not replayed.
			AnimatorSet set = new AnimatorSet();
			set.addListener(forwardAnimator.getListeners().get(0));
			forwardAnimator = set;
			forwardAnimator.play(animator);
			forwardAnimator.start();
		}
	}

	/**
	 * Mirror of slideNext: at dayIndex 2 it animates from w to 0, and the listener then sets
	 * dayIndex to 1. At day 0 it returns, and only a running backward slide blocks a new call.
	 */
	public void slidePrevious() {
		if (!backwardAnimator.isRunning()) {
			ObjectAnimator animator = new ObjectAnimator();
			animator.setTarget(selectorView);
			animator.setPropertyName("translationX");
			animator.setDuration(250);
			animator.setInterpolator(new DecelerateInterpolator());

			switch (dayIndex) {
			case 0:
				return;
			case 1:
				animator.setFloatValues(0, -1 * itemWidth);
				break;
			case 2:
				animator.setFloatValues(1 * itemWidth, 0);
				break;
			case 3:
				animator.setFloatValues(2 * itemWidth, 1 * itemWidth);
				break;
			case 4:
				animator.setFloatValues(3 * itemWidth, 2 * itemWidth);
				break;
			case 5:
				animator.setFloatValues(4 * itemWidth, 3 * itemWidth);
				break;
			}

			AnimatorSet set = new AnimatorSet();
			// Index 0 is the single listener attached in initViews, handed on to the new set.
			set.addListener(backwardAnimator.getListeners().get(0));
			backwardAnimator = set;
			backwardAnimator.play(animator);
			backwardAnimator.start();
		}
	}

	/**
	 * Draws the bars and texts for dailyData[dayIndex], and does nothing until setData has
	 * supplied an array longer than the index. The numbered indices map to pollutants as first to
	 * PM2.5, second to O3, third to NO2, fourth to SO2, fifth to PM10 and sixth to CO. A missing
	 * index or air-quality entry leaves that widget showing whatever it showed before.
	 */
	public void refreshDay() {
		if (dailyData != null && dailyData.length > dayIndex) {
			DailyWeather data = dailyData[dayIndex];
			FifthIndex fifthIndex = data.getFifthIndex();
			if (fifthIndex != null) {
				pm10RatingBar.setRating(WeatherUtil.getPm10Rating(fifthIndex.getValue()));
			}
			FourthIndex fourthIndex = data.getFourthIndex();
			if (fourthIndex != null) {
				so2RatingBar.setRating(WeatherUtil.getSo2Rating(fourthIndex
						.getValue()));
			}
			ThirdIndex thirdIndex = data.getThirdIndex();
			if (thirdIndex != null) {
				no2RatingBar.setRating(WeatherUtil.getNo2Rating(thirdIndex
						.getValue()));
			}
			FirstIndex firstIndex = data.getFirstIndex();
			if (firstIndex != null) {
				pm25RatingBar.setRating(WeatherUtil.getPm25Rating(firstIndex
						.getValue()));
			}
			SecondIndex secondIndex = data.getSecondIndex();
			if (secondIndex != null) {
				o3RatingBar.setRating(WeatherUtil.getO3Rating(secondIndex.getValue()));
			}
			SixthIndex sixthIndex = data.getSixthIndex();
			if (sixthIndex != null) {
				coRatingBar.setRating(WeatherUtil.getCoRating(sixthIndex.getValue()));
			}
			// Both texts come from the same air-quality value, through separate WeatherUtil
			// lookups.
			AirQuality airQuality = data.getAirQuality();
			if (airQuality != null) {
				healthText.setText(WeatherUtil.getPm25HealthAdvice(airQuality.getValue()));
				suggestText.setText(WeatherUtil.getPm25Suggestion(airQuality
						.getValue()));
			}
		}
	}

	/**
	 * Replaces the data and returns to day 1 before refreshing, so the bars match the reset
	 * selector.
	 */
	public void setData(CityWeather current, DailyWeather[] dailyData) {
		this.dailyData = dailyData;
		trendView.setData(current, dailyData);
		resetPosition();
		refreshDay();
		// The health and suggestion lines are hidden when the language string lacks "cn", and
		// nothing here makes them visible again.
		if (!DeviceInfo.getLanguage().contains("cn")) {
			healthLine.setVisibility(View.GONE);
			suggestLine.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isExpanded() {
		return false;
	}

	@Override
	public void collapse() {

	}

	/**
	 * Sets dayIndex to 1 at once and animates the selector from wherever it is back to
	 * translationX 0, the position for day 1. Unlike the slides, the index does not wait for the
	 * animation to end.
	 */
	public void resetPosition() {
		dayIndex = 1;
		ObjectAnimator animator = new ObjectAnimator();
		animator.setTarget(selectorView);
		animator.setPropertyName("translationX");
		animator.setDuration(250);
		animator.setInterpolator(new DecelerateInterpolator());

		animator.setFloatValues(selectorView.getTranslationX(), 0);
		animator.start();
	}
}
