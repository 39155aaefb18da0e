/*
 * Renders a TV weather panel by inflating one layout and filling it through four independent
 * update methods: current conditions, a five-day forecast strip, air quality, and up to two
 * warning chips. Each update method hides only its own section when its input is null or invalid,
 * leaving the old text in place underneath. Current-weather results are also pushed out through
 * the WeatherCallback as publish time, background resource and invalid-data events. The warning
 * chips take part in remote-control focus, and the Expandable methods read and change that focus.
 */
package sina.mobile.tianqitongstv.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eui.tv.support.widget.NoticeDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.callback.MarkerCallback;
import sina.mobile.tianqitongstv.callback.WeatherCallback;
import sina.mobile.tianqitongstv.module.locate.utility.CityLocator;
import sina.mobile.tianqitongstv.module.weather.data.AirQuality;
import sina.mobile.tianqitongstv.module.weather.data.CityForecast;
import sina.mobile.tianqitongstv.module.weather.data.CityWeather;
import sina.mobile.tianqitongstv.module.weather.data.DailyWeather;
import sina.mobile.tianqitongstv.module.weather.data.RecordList;
import sina.mobile.tianqitongstv.module.weather.data.Timeline;
import sina.mobile.tianqitongstv.module.weather.data.WeatherRecord;
import sina.mobile.tianqitongstv.module.weather.icon.WeatherIcons;
import sina.mobile.tianqitongstv.module.weather.model.Warning;
import sina.mobile.tianqitongstv.module.weather.model.NewsReport;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.util.LogUtil;
import sina.mobile.tianqitongstv.util.WeatherUtil;

public class WeatherView extends RelativeLayout implements Expandable {
    private Context context;

    /**
     * Container for the current-conditions block; hideCurrentInfo makes it invisible, and
     * updateCurrentWeather shows it again only after a full successful fill.
     */
    private View currentDayInfo;        // current day info
    private CountView tempView;
    private TextView celsiusText;
    private TextView cityText;
    private ImageView weatherIcon;
    private TextView weatherText;       // weather text
    private TextView windText;          // wind
    private TextView humidityText;      // humidity
    private LinearLayout pmLayout;
    private LinearLayout ttsLayout;
    private TextView qualityText;       // air quality level
    private TextView aqiText;           // aqi value
    private RatingBar ratingBar;

    private LinearLayout warningLayout;

    private View fiveDaysView;

    private DayInfoItem firstDay;      //first day info
    private DayInfoItem secondDay;
    private DayInfoItem thirdDay;
    private DayInfoItem fourthDay;
    private DayInfoItem fifthDay;
    private ImageView lineImage1;
    private ImageView lineImage2;
    private ImageView lineImage3;
    private ImageView lineImage4;


    /**
     * Days from the Timeline, set by updateForecast and read only through getForecastDay, which
     * guards against a short or null array.
     */
    private WeatherRecord[] forecastDays;
    private WeatherCallback stateListener;
    private MarkerCallback voiceListener;

    private int selectedIndex = 0;
    /**
     * Holds the displayed temperature, already converted to Fahrenheit when the setting asks for
     * it.
     */
    private int currentTemp;

    /**
     * Only a Context constructor exists, and all child views are looked up here, so every view
     * field is non-null once construction returns.
     */
    public WeatherView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.weather_view, this, true);

        currentDayInfo = findViewById(R.id.current_day_info);
        tempView = (CountView) findViewById(R.id.temp);
        celsiusText = (TextView) findViewById(R.id.celsius);
        cityText = (TextView) findViewById(R.id.current_city);
        weatherText = (TextView) findViewById(R.id.current_weather);
        windText = (TextView) findViewById(R.id.current_wind);
        humidityText = (TextView) findViewById(R.id.current_humidity);
        qualityText = (TextView) findViewById(R.id.weather_quality);
        aqiText = (TextView) findViewById(R.id.weather_aqi);
        ratingBar = (RatingBar) findViewById(R.id.mRatingBar);

        pmLayout = (LinearLayout) findViewById(R.id.pm_root);
        ttsLayout = (LinearLayout) findViewById(R.id.tts_container);
        warningLayout = (LinearLayout) findViewById(R.id.warning_container);

        weatherIcon = (ImageView) findViewById(R.id.current_weather_icon);

        lineImage1 = (ImageView) findViewById(R.id.image_line_1);
        lineImage2 = (ImageView) findViewById(R.id.image_line_2);
        lineImage3 = (ImageView) findViewById(R.id.image_line_3);
        lineImage4 = (ImageView) findViewById(R.id.image_line_4);

        // The thin font is loaded from assets each time a view is built and is applied only to the
        // large temperature number and its unit label.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Thin.ttf");
        tempView.setTypeface(typeface);
        celsiusText.setTypeface(typeface);

        fiveDaysView = findViewById(R.id.weather_five_days);
        firstDay = (DayInfoItem) findViewById(R.id.weather_first_day);
        secondDay = (DayInfoItem) findViewById(R.id.weather_second_day);
        thirdDay = (DayInfoItem) findViewById(R.id.weather_third_day);
        fourthDay = (DayInfoItem) findViewById(R.id.weather_forth_day);
        fifthDay = (DayInfoItem) findViewById(R.id.weather_fifth_day);
    }

    public void setOnStateChangeListener(WeatherCallback stateChangeListener) {
        this.stateListener = stateChangeListener;
    }

    public void setOnVoiceStateChangeListener(MarkerCallback stateChangeListener) {
        this.voiceListener = stateChangeListener;
    }

    /**
     * Builds up to five days from the city weather and the records. Null input or invalid city
     * weather hides the strip, and bindDay may still get null for days the timeline could not
     * supply.
     */
    public void updateForecast(CityWeather cityWeather, RecordList records) {

        if (cityWeather == null || records == null || !cityWeather.isValid()) {
            hideForecast();
            return;
        }
        Timeline timeline = new Timeline(cityWeather, records);

        forecastDays = timeline.getDays(5);

        //extract week day
        long millis = System.currentTimeMillis();
        // The calendar uses the city's own time zone, so weekday labels follow the city's local
        // date rather than the device's.
        Calendar calendar = Calendar.getInstance();
        if (cityWeather != null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(cityWeather.getTimeZoneId()));
        }
        calendar.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so day is 0 to 6. On a Friday day is 5, so the
        // third, fourth and fifth slots use indexes 0, 1 and 2 of the string array.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        String[] daysOfWeek = context.getResources().getStringArray(R.array.days_of_week_simple);

        String today = context.getResources().getString(R.string.today);
        // Only the first day passes the city's current day/night flag; the later days always pass
        // true.
        firstDay.bindDay(today, getForecastDay(0), cityWeather.isDayNow());
        String tomorrow = context.getResources().getString(R.string.tomorrow);
        secondDay.bindDay(tomorrow, getForecastDay(1), true);
        thirdDay.bindDay(daysOfWeek[(day + 2) % 7], getForecastDay(2), true);
        fourthDay.bindDay(daysOfWeek[(day + 3) % 7], getForecastDay(3), true);
        fifthDay.bindDay(daysOfWeek[(day + 4) % 7], getForecastDay(4), true);

        fiveDaysView.setVisibility(VISIBLE);

    }

    /**
     * Three early exits apply: null data also hides the TTS layout, invalid data only logs, and a
     * missing current-weather record also notifies the listener. Any exception is printed and
     * swallowed, so fields set before the failure stay updated.
     */
    public void updateCurrentWeather(CityWeather currentWeather, boolean animate) {

        try {
            if (currentWeather == null) {
                hideCurrentInfo();
                hideTtsLayout();
                return;
            }

            if (!currentWeather.isValid()) {
                LogUtil.info("WeatherView", ":=======sth wrong with data=======");
                hideCurrentInfo();
                return;
            }

            if (currentWeather.getCurrentWeather() == null) {
                if (stateListener != null) {
                    stateListener.onWeatherDataInvalid(this);
                }
                hideCurrentInfo();
                return;
            }

            String cityCode = currentWeather.getCityCode();
            String cityName = CityLocator.getInstance(getContext()).getCityNameByCode(cityCode);
            cityText.setText(cityName);

            // humidity
            humidityText.setText(context.getString(R.string.humidity_format, currentWeather.getHumidity()));
            humidityText.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            lineImage1.setVisibility(View.VISIBLE);
            lineImage2.setVisibility(View.VISIBLE);
            lineImage3.setVisibility(View.VISIBLE);
            lineImage4.setVisibility(View.VISIBLE);

            if (stateListener != null) {
                stateListener.onPublishTimeChanged(currentWeather.getLocalTime());
            }

            // The value is truncated to int before conversion, and any temp-unit setting other
            // than 0 switches the display to Fahrenheit.
            currentTemp = (int) currentWeather.getTemperature();
            if (WeatherSettings.getInstance(context).getTempUnit() != 0) {
                currentTemp = WeatherUtil.celsiusToFahrenheit(currentTemp);
            }
            // With animation the number counts up from 0 to the target over 700 ms; otherwise the
            // text is set directly.
            if (animate) {
                tempView.setDuration(700);
                tempView.animateTo(0, currentTemp);
            } else {
                tempView.setText(String.valueOf(currentTemp));
            }

            celsiusText.setVisibility(View.VISIBLE);

            int weatherCode = currentWeather.getWeatherCode();
            String weatherText = currentWeather.getWeatherText();
            // Text supplied by the data wins. Otherwise the text comes from the weather code,
            // except for codes 48 and 49, which leave whatever text was shown before.
            if (!TextUtils.isEmpty(weatherText)) {
                this.weatherText.setText(weatherText);
            } else if (weatherCode != 48 && weatherCode != 49) {
                weatherText = WeatherIcons.getWeatherText(weatherCode, getResources());
                this.weatherText.setText(weatherText);
            }

            // wind
            windText.setText(currentWeather.getWindDirection());

            currentDayInfo.setVisibility(View.VISIBLE);

            int weatherIcon = WeatherIcons.getIconResId(weatherCode, context);
            this.weatherIcon.setImageResource(weatherIcon);

            // The background is not set here; it is only reported to the listener, so it changes
            // only when one is registered.
            int bgResId = WeatherIcons.getBackgroundResId(weatherCode, getResources());

            if (stateListener != null) {
                stateListener.onBackgroundChanged(bgResId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the AQI section only when today's air-quality object exists and reports itself valid;
     * every other case removes the section with GONE.
     */
    public void updateAirQuality(CityForecast forecast) {
        try {
            if (forecast == null) {
                hideAirQuality();
                return;
            }

            DailyWeather today = forecast.getToday();
            if (today != null && today.getAirQuality() != null) {
                AirQuality quality = today.getAirQuality();
                if (quality.isValid()) {
                    pmLayout.setVisibility(View.VISIBLE);

                    qualityText.setText(WeatherUtil.getPm25Level(quality.getValue()));
                    aqiText.setText(String.valueOf(quality.getValue()));

                    // scale the AQI value to the rating bar
                    int ceil = (int) Math.ceil((quality.getValue() * 10) / 500f);
                    ratingBar.setRating(ceil);
                } else {
                    hideAirQuality();
                }
            } else {
                hideAirQuality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no report, the chip row keeps a fixed 48dp height and turns invisible, so the layout
     * below keeps its place. With a report, the row wraps its content and is shown even when it
     * has no items.
     */
    public void updateWarnings(NewsReport newsReport) {
        if (newsReport == null) {
            warningLayout.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) warningLayout.getLayoutParams();
            layoutParams.height = WeatherUtil.dpToPx(48f);
            warningLayout.setGravity(Gravity.CENTER);
            warningLayout.setLayoutParams(layoutParams);
            warningLayout.setVisibility(View.INVISIBLE);
            return;
        }
        warningLayout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) warningLayout.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        warningLayout.setGravity(Gravity.CENTER);
        warningLayout.setLayoutParams(layoutParams);
        ArrayList<Warning> items = newsReport.getItems();
        if (items != null && items.size() > 0) {
            int chipCount = items.size();
            // At most two chips are built; a list of five warnings still yields two.
            chipCount = chipCount > 2 ? 2 : chipCount;
            addWarningViews(chipCount, items);
        }
        warningLayout.setVisibility(VISIBLE);

    }

    /**
     * Returns null when no forecast has been loaded or the index is past the end of the array.
     */
    private WeatherRecord getForecastDay(int index) {
        return forecastDays != null && index < forecastDays.length ? forecastDays[index] : null;
    }

    private void hideTtsLayout() {
        ttsLayout.setVisibility(View.INVISIBLE);
    }

    private void hideCurrentInfo() {
        currentDayInfo.setVisibility(View.INVISIBLE);
    }

    private void hideForecast() {
        fiveDaysView.setVisibility(View.INVISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the air-quality row gives up its space.
     */
    private void hideAirQuality() {
        pmLayout.setVisibility(View.GONE);
    }

    /**
     * Builds one focusable chip per non-null warning among the first chipCount items, so fewer
     * chips than chipCount can appear. It then gives focus to the first chip.
     */
    private void addWarningViews(int chipCount, ArrayList<Warning> items) {
        for (int i = 0; i < chipCount; i++) {
            if (items.get(i) == null) continue;
            OvalView warningView = new OvalView(context);
            warningView.setStrokeEnable(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    WeatherUtil.dpToPx(122f),
                    WeatherUtil.dpToPx(34f));
            // These margins are raw pixels, unlike the dp-converted width and height above.
            layoutParams.topMargin = 10;
            layoutParams.bottomMargin = 10;
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            warningView.setFocusable(true);
            warningView.setLayoutParams(layoutParams);
            warningView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler reads the warning back from the chip itself, so it depends
                    // on setData having been called after the listener was attached.
                    OvalView chip = (OvalView) v;
                    Warning warning = chip.getData();
                    String type = warning.getType();
                    // The title joins the warning type, its level and a fixed suffix string; the
                    // icon resource is chosen from the type alone.
                    String title = type + warning.getLevel()  + "预警";
                    int resId = WeatherUtil.getWarningIcon(type);
                    // The dialog is built on the application context rather than the view's
                    // context.
                    NoticeDialog noticeDialog = new NoticeDialog(context.getApplicationContext());
                    noticeDialog.setNoticeType(2);
                    noticeDialog.setButtonType(1);
                    noticeDialog.setIcon(getResources().getDrawable(resId));
                    noticeDialog.setContentTitle(title);
                    noticeDialog.setContentMessage(warning.getText());
                    noticeDialog.show();
                }

            });
            warningView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A focused chip scales up by 20 percent and returns to normal size when it
                    // loses focus, which serves as the focus cue on TV.
                    if (hasFocus) {
                        v.setScaleX(1.2f);
                        v.setScaleY(1.2f);
                    } else {
                        v.setScaleX(1.0f);
                        v.setScaleY(1.0f);
                    }
                }
            });
            warningLayout.addView(warningView);
            warningView.setData(items.get(i));
        }
        if (warningLayout.getChildCount() > 0) {
            warningLayout.getChildAt(0).requestFocus();
        }
    }

    @Override
    public boolean isExpanded() {
        int count = warningLayout.getChildCount();
        // Reports expanded when focus sits on the last chip or when there are no chips at all.
        return findFocus() == warningLayout.getChildAt(count - 1) || count == 0;
    }

    @Override
    public void collapse() {
        // Makes every current chip unfocusable so focus can no longer land on them. Only a later
        // updateWarnings, which builds new focusable chips, undoes this.
        int count = warningLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            warningLayout.getChildAt(i).setFocusable(false);
        }
    }

}
