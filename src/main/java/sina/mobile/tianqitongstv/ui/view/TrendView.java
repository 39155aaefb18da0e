/*
 * Draws a six-column air-quality chart. It shows vertical dividers between the day columns, a
 * polyline of values scaled into a fixed band, a dot with the level name above each point, then a
 * row of weekday labels and a row of month/day dates. Dimensions and label strings load from
 * resources at construction, and onMeasure caches the measured size and horizontal padding that
 * drawing reads. setData stores the city and days and schedules a redraw. Column 0 is yesterday
 * and column 1 is today, each drawn in its own style, and the remaining columns follow in date
 * order.
 */
package sina.mobile.tianqitongstv.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.module.time.DateUtils;
import sina.mobile.tianqitongstv.module.weather.data.AirQuality;
import sina.mobile.tianqitongstv.module.weather.data.CityWeather;
import sina.mobile.tianqitongstv.module.weather.data.DailyWeather;

/**
 * 自定义的空气质量趋势标签
 */
public class TrendView extends View {
	private int dayWidth;
	private int topPadding;
	private int dividerHeight;
	private int curveTop;
	private int curveHeight;
	private int dotTextGap;
	private int paddingRight;
	private int paddingLeft;
	private int measuredHeight;
	private int measuredWidth;
	private int valueTextSize;
	private int dateTextSize;
	private int weekTextSize;
	private int dateLeftMargin;
	private int weekTop;
	private int dateTop;

	private CityWeather city;
	private DailyWeather[] dayData;
	private Paint paint;
	private Context context;

	/**
	 * The resource array replaces this initial one. Entries 8 and 9 label the yesterday and today
	 * columns, and entries 0 to 6 are picked by the weekday arithmetic in drawTrend.
	 */
	public String[] weekNames = new String[10];
	public TrendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	public TrendView(Context context) {
		this(context, null);
	}

	public TrendView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	private void initPaint(){
		paint = new Paint();
		paint.setAntiAlias(true);
		loadResources();
	}

	/**
	 * 计算控件大小之前先加载资源
	 */
	private void loadResources() {
		Resources res = context.getResources();
		dayWidth = (int) res.getDimension(R.dimen.aqi_width_oneday);
		topPadding = (int) res.getDimension(R.dimen.aqi_top_padding);
		dividerHeight = (int) res.getDimension(R.dimen.aqi_divier_height);
		curveHeight = (int) res.getDimension(R.dimen.aqi_curve_height);
		curveTop = (int) res.getDimension(R.dimen.aqi_curve_top);
		dotTextGap = (int) res.getDimension(R.dimen.aqi_gap_between_dot_and_text);
		valueTextSize = (int) res.getDimension(R.dimen.aqi_value_text_size);
		dateTextSize = (int) res.getDimension(R.dimen.aqi_date_text_size);
		weekTextSize = (int) res.getDimension(R.dimen.aqi_week_text_size);
		dateLeftMargin = (int) res.getDimension(R.dimen.aqi_date_left_margin);
		weekTop = (int) res.getDimension(R.dimen.aqi_week_top);
		dateTop = (int) res.getDimension(R.dimen.aqi_date_top);

		weekNames = getResources().getStringArray(R.array.days_of_week_trend);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawTrend(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default measure takes the size from the parent's spec; the cached values are read
		// later by drawTrend.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredHeight = getMeasuredHeight();
		measuredWidth = getMeasuredWidth();
		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();
	}

	/**
	 * postInvalidate schedules the redraw, so this may be called from a non-UI thread.
	 */
	public void setData(CityWeather city, DailyWeather[] dayData) {
		this.city = city;
		this.dayData = dayData;
		postInvalidate();
	}

	private void drawTrend(Canvas canvas) {
		if (dayData == null || dayData.length == 0) {
			return;
		}
		// Fewer than six days draws nothing; entries past the sixth are ignored.
		if (dayData.length < 6) {
			return;
		}
		
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x4DFFFFFF);
		paint.setStrokeWidth(0);

		// Five dividers mark the inner column boundaries only, with none at the outer edges.
		for (int i = 1; i < 6; i++) {
			canvas.drawLine(paddingLeft + dayWidth * i, topPadding,
					paddingLeft + dayWidth * i, topPadding + dividerHeight,
					paint);
		}

		// Draw trend

		int[] values = new int[6];
		String[] valueNames = new String[6];
		for (int i = 0; i < 6; i++) {
			AirQuality item = dayData[i].getAirQuality();
			if (item == null) {
				// A missing air-quality entry stops drawing here, after the dividers are already
				// drawn.
				return;
			}
			values[i] = item.getValue();
			valueNames[i] = item.getLevelName();
		}

		// Values from 0 to 500 are mapped onto curveHeight pixels; e.g. with curveHeight 200 the
		// ratio is 0.4, so value 100 sits at curveTop + 160. Values above 500 land above curveTop.
		float heightRatio = curveHeight / 500f;

		Point[] ps = new Point[6];
		for (int i = 0; i < 6; i++) {
			ps[i] = new Point();
			// Each point sits at its column's center, rounded; e.g. paddingLeft 0, dayWidth 100
			// and i = 2 give x = 250.
			ps[i].x = (int) (paddingLeft + dayWidth * (i + 0.5) + 0.5);
			ps[i].y = (int) (curveTop + curveHeight - values[i] * heightRatio + 0.5f);
		}

		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3);
		for (int i = 1; i < 6; i++) {
			// Only the segment from yesterday to today is dimmed; later segments are white.
			if (i == 1) {
				paint.setColor(0x66FFFFFF);
			} else {
				paint.setColor(Color.WHITE);
			}
			canvas.drawLine(ps[i - 1].x, ps[i - 1].y, ps[i].x, ps[i].y, paint);
		}

		// All three dot bitmaps are decoded from resources again on every draw.
		Bitmap yesterdayDot = BitmapFactory.decodeResource(
				context.getResources(),
				R.drawable.ic_weather_dot_yesterday);
		Bitmap todayDot = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_weather_dot_today);
		Bitmap dot = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_weather_dot);
		paint.setTextSize(valueTextSize);

		// Each label's baseline is placed so that its lowest extent sits dotTextGap above the top
		// of its dot.
		FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < 6; i++) {
			if (i == 0) {
				canvas.drawBitmap(yesterdayDot, ps[i].x - yesterdayDot.getWidth()
						/ 2, ps[i].y - yesterdayDot.getHeight() / 2, null);
				paint.setColor(0x66FFFFFF);
				float length = paint.measureText(valueNames[i]);
				canvas.drawText(
						valueNames[i],
						ps[i].x - length / 2,
						ps[i].y - yesterdayDot.getHeight() / 2 - dotTextGap
								- fm.bottom, paint);
			} else if (i == 1) {
				canvas.drawBitmap(todayDot, ps[i].x - todayDot.getWidth() / 2,
						ps[i].y - todayDot.getHeight() / 2, null);
				paint.setColor(Color.WHITE);
				float length = paint.measureText(valueNames[i]);
				canvas.drawText(
						valueNames[i],
						ps[i].x - length / 2,
						ps[i].y - todayDot.getHeight() / 2 - dotTextGap
								- fm.bottom, paint);
			} else {
				canvas.drawBitmap(dot, ps[i].x - dot.getWidth() / 2, ps[i].y
						- dot.getHeight() / 2, null);
				paint.setColor(Color.WHITE);
				float length = paint.measureText(valueNames[i]);
				canvas.drawText(valueNames[i], ps[i].x - length / 2, ps[i].y
						- dot.getHeight() / 2 - dotTextGap - fm.bottom, paint);
			}
		}

		long now = System.currentTimeMillis();
		Calendar c = Calendar.getInstance();
		// Dates use the city's time zone when a city is set, otherwise the device default.
		if (city != null) {
			c = Calendar.getInstance(TimeZone.getTimeZone(city.getTimeZoneId()));
		}

		c.setTimeInMillis(now);
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		String[] dateValues = new String[6];
		dateValues[0] = this.weekNames[8];
		dateValues[1] = this.weekNames[9];
		for (int i = 2; i < 6; i++) {
			// The index equals the target day's DAY_OF_WEEK mod 7, so Saturday maps to 0. For
			// example, on Monday (2), column 2 is tomorrow and gives (2 + 2 - 1) % 7 = 3,
			// Tuesday's value.
			int index = (dayOfWeek + i - 1) % 7;// 1->SUNDAY, 7->SATURDAY
			dateValues[i] = weekNames[index];
		}
		drawLabels(canvas, dateValues, paddingLeft, weekTop, 0x66FFFFFF,
				Color.WHITE, weekTextSize, paint);

		dateValues = new String[6];

		// Dates start at yesterday so they line up with the columns above; each is rendered as
		// month/day in the calendar's zone.
		long yesterday = DateUtils.addDays(now, -1);
		c.setTimeInMillis(yesterday);
		for (int i = 0; i < 6; i++) {
			long t = DateUtils.addDays(yesterday, i);
			c.setTimeInMillis(t);
			dateValues[i] = (c.get(Calendar.MONTH) + 1) + "/"
					+ c.get(Calendar.DAY_OF_MONTH);
		}
		drawLabels(canvas, dateValues, paddingLeft, dateTop, 0x66FFFFFF,
				Color.WHITE, dateTextSize, paint);
	}

	private void drawLabels(Canvas canvas, String[] values, float x, float y,
			int normalTextColor, int highLightTextColor, float textSize,
			Paint p) {
		p.setAntiAlias(true);// 设置画笔为抗锯齿
		p.setTextSize(textSize);
		p.setColor(normalTextColor);

		FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < 6; i++) {
			String v = values[i];
			if (v == null) {
				v = "";
			}
			float length = p.measureText(v);
			// Each label is centered in its column, and subtracting fm.top puts the top of the
			// text at y.
			canvas.drawText(v, x + (dayWidth - length) / 2, y - fm.top, p);
			x += dayWidth;
			// After the first label, the color switches to the highlight color through the field
			// paint, which is the same object as p in both calls made here.
			if (i == 0) {
				paint.setColor(highLightTextColor);
			}
		}
	}
}
