package sina.mobile.tianqitongstv.module.weather.data;

import android.text.TextUtils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.TimeZone;

import sina.mobile.tianqitongstv.module.time.DateUtils;
import sina.mobile.tianqitongstv.module.time.TimeFormatter;
import sina.mobile.tianqitongstv.module.weather.icon.WeatherIcons;
import sina.mobile.tianqitongstv.module.weather.model.CurrentWeather;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDefaults;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDetail;

/**
 * Weather information for a city: current conditions, daily forecasts sorted
 * by date and the day/night state in the city's time zone.
 */
public class CityWeather {
    private boolean valid = true;
    private WeatherStats m_currentWeather;
    private boolean isMyLocation;
    private long m_sinceEpoch;
    private String sunrise = "05:00"; // Default fallback
    private String sunset = "18:";   // Default fallback

    private WeatherDetail cityInfo = null;
    private String localTime;
    private WeatherRecord[] forecasts;

    /**
     * Constructs CityWeather from parsed API response.
     *
     * @param cityInfo Parsed city weather data; when null the object stays empty
     * @param isMyLocation True if this is user's GPS location
     */
    public CityWeather(WeatherDetail cityInfo, boolean isMyLocation) {
        // Reset every field before any check, so each early return below leaves forecasts and
        // current weather null and the getters on their fallback values.
        this.forecasts = null;
        this.m_currentWeather = null;
        this.isMyLocation = false;
        this.m_sinceEpoch = 0L;
        this.localTime = null;

        // A null input returns before cityInfo is set, so getTimeZoneId falls back to an 8.0 hour
        // offset.
        if (cityInfo == null) {
            return;
        }

        this.cityInfo = cityInfo;
        // A disabled record is marked invalid and skips all validation and parsing.
        this.valid = cityInfo.isEnabled();

        if (!valid) {
            return;
        }

        // Validate all required fields present
        if (TextUtils.isEmpty(cityInfo.getPubDate())
                || TextUtils.isEmpty(cityInfo.getCityNames())
                || cityInfo.getFlag() == null
                || TextUtils.isEmpty(cityInfo.getFlag().getUpdateTime())
                || cityInfo.getDailyList() == null
                || cityInfo.getDailyList().length < 4 // Need at least 4 days
                || TextUtils.isEmpty(cityInfo.getCityCode())) {
            valid = false;
            return;
        }

        // Only data that passed the checks keeps the caller's location flag; every earlier return
        // leaves it false.
        this.isMyLocation = isMyLocation;

        // Parse time from API response
        if (cityInfo.getFlag() == null || TextUtils.isEmpty(cityInfo.getFlag().getUpdateTime())) {
            this.m_sinceEpoch = TimeFormatter.parseMillis(cityInfo.getPubDate());
        } else {
            this.m_sinceEpoch = TimeFormatter.parseMillis(cityInfo.getFlag().getUpdateTime());
        }

        // Must run after m_sinceEpoch is set: it formats that timestamp into localTime, which the
        // day/night step below parses.
        updateTimeZone();

        // Parse daily forecasts
        this.forecasts = new WeatherRecord[cityInfo.getDailyList().length];
        for (int i = 0; i < cityInfo.getDailyList().length; i++) {
            WeatherDefaults dailyWeather = cityInfo.getDailyList()[i];
            if ("1970-00-00".equals(dailyWeather.getDate())) {
                valid = false;
                return;
            }

            this.forecasts[i] = new WeatherRecord(dailyWeather);
        }
        // One-element array so the anonymous comparator can change it. It stays true until the
        // sort compares two equal dates.
        boolean isDuplicateData[] = {true};

        // Sort forecasts by date ascending
        Arrays.sort(this.forecasts, new Comparator<Object>() {
            @Override
            public int compare(Object a1, Object a2) {
                return compareTimes((WeatherRecord) a1, (WeatherRecord) a2);
            }

            public int compareTimes(WeatherRecord forecast1, WeatherRecord forecast2) {
                long time1 = parseTime(forecast1.getDate());
                long time2 = parseTime(forecast2.getDate());
                if (time1 == time2) {
                    isDuplicateData[0] = false;
                }
                return Long.compare(time1, time2);
            }
        });
        if (!isDuplicateData[0]) { // Duplicate forecast dates indicate bad data
            valid = false;
            return;
        }

        // Determine current day/night status
        int[] cityTime = TimeFormatter.parseDateFields(localTime);
        int[] sunsetTime = TimeFormatter.parseHourMinute(
                cityInfo.getDayTimeRange() == null ? null : cityInfo.getDayTimeRange().getSunset());
        WeatherRecord forecast = forecasts[0];
        String timeZone = getTimeZoneId();

        // The night icon is forced only when a sunset is given, the first forecast is the same
        // calendar day as the data timestamp in the city's zone, and the time is at or after sunset.
        if (sunsetTime[0] != -1 && DateUtils.isSameDay(
                parseTime(forecast.getDate()), m_sinceEpoch, timeZone)) {
            if (cityTime[3] > sunsetTime[0]) {
                forecast.setType(1); // Night icon
            } else if (cityTime[3] == sunsetTime[0]
                    && cityTime[4] >= sunsetTime[1]) {
                forecast.setType(1); // At sunset
            }
        }

        // Drives every day/night choice below, including a type of 1 that came with the
        // data.
        boolean isDay = forecast.getType() != 1;

        // Build current weather from API data + fallback to forecast
        this.m_currentWeather = new WeatherStats();
        CurrentWeather current = cityInfo.getCurrent();

        if (current != null) {
            current.getObservedAt();
           // An icon code of 48 means no value; any other value is stored through setIconCode as
           // its day or night variant.
           if(current.getIconCode()!=48){
                if(isDay){
                    m_currentWeather.setIconCode(WeatherIcons.toDayVariant(current.getIconCode()));
                }else{
                    m_currentWeather.setIconCode(WeatherIcons.toNightVariant(current.getIconCode()));
                }

           }else {  // Code 48: take the icon from the weather code, else from the first forecast
                 // A weather code of -1 means no value; the fallback is the first forecast's day or
                 // night code depending on isDay.
                 if(current.getWeatherCode()!=-1)
                 {
                     int icon = WeatherIcons.mapToIconCode(current.getWeatherCode(),isDay);
                     m_currentWeather.setIconCode(icon);

                 }else if(isDay){
                     m_currentWeather.setIconCode(forecast.getDayCode());
                 }else {
                     m_currentWeather.setIconCode(forecast.getNightCode());
                 }
           }
            if (!"N/A".equals(current.getCondition())) {
                m_currentWeather.setWeatherText(current.getCondition());
            }
            // -274 means no temperature; the fallback reads the first forecast's day or night
            // value.
            if (current.getTemperature()!=-274) {
                m_currentWeather.setTemperature(current.getTemperature());
            } else if (isDay) {
                m_currentWeather.setTemperature(forecast.getHighTemp());
            } else {
                m_currentWeather.setTemperature(forecast.getLowTemp());
            }
            if (!"上下风".equals(current.getWindDirection())) {
                m_currentWeather.setWindDirection(current.getWindDirection());
            } else if (isDay) {
                m_currentWeather.setWindDirection(forecast.getDayWind());
            } else {
                m_currentWeather.setWindDirection(forecast.getNightWind());
            }
            // getHumidity returns this value.
            m_currentWeather.setHumidity(current.getHumidity());
        }
    }

    /**
     * Checks if city data is valid.
     *
     * @return true if all required fields present and valid
     */
    public boolean isValid() {
        return this.valid;
    }

    /**
     * Checks if the city's current time is before sunset.
     * Uses the data's timestamp unless it is 15 minutes or more away from the system clock.
     *
     * @return true if before sunset or if sunrise/sunset data is missing
     */
    public boolean isDayNow() {
        long time1 = this.m_sinceEpoch;
        long time2 = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getTimeZone(getTimeZoneId());

        Calendar calendar = Calendar.getInstance(timeZone);
        boolean useSystemTime = Math.abs(time1 - time2) >= 900000L; // 15 minutes tolerance

        // 900000 ms is 15 minutes. Data stamped 14 minutes off the clock is used as is. At 15
        // minutes or more, the system clock wins.
        if (useSystemTime) {
            calendar.setTimeInMillis(time2);
        } else {
            calendar.setTimeInMillis(time1);
        }

        return isDayAt(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    /**
     * Checks if the city's current time lies strictly between sunrise and sunset.
     * Uses the data's timestamp unless it is 15 minutes or more away from the system clock.
     *
     * @return true if between sunrise and sunset or if sunrise/sunset data is missing
     */
    public boolean isDaylightNow() {
        long time1 = this.m_sinceEpoch;
        long time2 = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getTimeZone(getTimeZoneId());

        Calendar calendar = Calendar.getInstance(timeZone);
        boolean useSystemTime = Math.abs(time1 - time2) >= 900000L; // 15 minutes tolerance

        // Same 15 minute rule as isDayNow.
        if (useSystemTime) {
            calendar.setTimeInMillis(time2);
        } else {
            calendar.setTimeInMillis(time1);
        }

        return isDaylightAt(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    /**
     * Checks if given time is before sunset.
     *
     * @param hour24 Hour in 24-hour format (0-23)
     * @param minutes Minutes (0-59)
     * @return true if before sunset
     */
    private boolean isDayAt(int hour24, int minutes) {
        if (this.cityInfo == null || this.cityInfo.getDayTimeRange() == null
                || "N/A".equals(this.cityInfo.getDayTimeRange().getSunrise())
                || "N/A".equals(this.cityInfo.getDayTimeRange().getSunset())) {
            return true; // Default to day if data missing
        }

        int[] sunriseTime = TimeFormatter.parseHourMinute(this.cityInfo.getDayTimeRange().getSunrise());
        int[] sunsetTime = TimeFormatter.parseHourMinute(this.cityInfo.getDayTimeRange().getSunset());

        // Times are packed as HHMM, e.g. 18:30 gives 1830. Minutes stay below 60, so numeric order
        // matches clock order.
        int sunriseMinutes = sunriseTime[0] * 100 + sunriseTime[1];
        int sunsetMinutes = sunsetTime[0] * 100 + sunsetTime[1];
        int currentMinutes = hour24 * 100 + minutes;

        // Only sunset is checked: 02:00 (200) counts as day when sunset is 18:30 (1830).
        return !(currentMinutes >= sunsetMinutes);
    }

    /**
     * Checks if given time lies strictly between sunrise and sunset.
     *
     * @param hour24 Hour in 24-hour format (0-23)
     * @param minutes Minutes (0-59)
     * @return true if inside the sunrise-sunset range
     */
    private boolean isDaylightAt(int hour24, int minutes) {
        if (this.cityInfo == null || this.cityInfo.getDayTimeRange() == null
                || "N/A".equals(this.cityInfo.getDayTimeRange().getSunrise())
                || "N/A".equals(this.cityInfo.getDayTimeRange().getSunset())) {
            return true; // Default to day if data missing
        }

        int[] sunriseTime = TimeFormatter.parseHourMinute(this.cityInfo.getDayTimeRange().getSunrise());
        int[] sunsetTime = TimeFormatter.parseHourMinute(this.cityInfo.getDayTimeRange().getSunset());

        int sunriseMinutes = sunriseTime[0] * 100 + sunriseTime[1];
        int sunsetMinutes = sunsetTime[0] * 100 + sunsetTime[1];
        int currentMinutes = hour24 * 100 + minutes;

        // Both ends are excluded. With sunrise at 06:00 (600), 06:00 is not daylight and 06:01
        // (601) is.
        return !(currentMinutes <= sunriseMinutes || currentMinutes >= sunsetMinutes);
    }

    /**
     * Gets timezone ID for this city.
     * Used for date/time parsing and formatting.
     *
     * @return GMT offset string (e.g., "GMT+800")
     */
    public String getTimeZoneId() {
        if (this.cityInfo != null) {
            return formatGmtOffset(this.cityInfo.getTimeZone());
        }

        // With no city data this gives "GMT+800".
        return formatGmtOffset(8.0F); // Default timezone
    }

    /**
     * Parses a date string to a timestamp in the city's time zone.
     *
     * @param dateString Date string
     * @return Milliseconds since epoch, 0 on error
     */
    public long parseTime(String dateString) {
        // Stays 0 when parsing fails, so two unparseable dates compare equal in the constructor's
        // sort and mark the data invalid.
        long timestamp = 0L;

        try {
            timestamp = DateUtils.parseDayMillis(dateString,
                    TimeZone.getTimeZone(getTimeZoneId()));
        } catch (ParseException e) {
        }

        return timestamp;
    }

    /**
     * Formats timestamp in city's timezone.
     *
     * @param timestamp Milliseconds since epoch
     * @return Formatted time string
     */
    public String formatTime(long timestamp) {
        return DateUtils.formatDateTime(timestamp, getTimeZoneId());
    }

    /**
     * Gets current weather condition text.
     *
     * @return Weather text, or empty string if missing
     */
    public String getWeatherText() {
        if (m_currentWeather == null
                || "N/A".equals(m_currentWeather.getWeatherText())
                ) {
            return "";
        }
        return m_currentWeather.getWeatherText();
    }

    /**
     * Gets weather icon code for current conditions.
     * Automatically adjusts for day/night variants.
     *
     * @return Icon code, 48 if no current weather
     */
    public final int getWeatherCode() {
        if (this.m_currentWeather == null) {
            return 48;
        } else {
            // The variant is chosen at call time from isDaylightNow, so the icon can differ from
            // the one picked during construction.
            return this.isDaylightNow()
                    ? WeatherIcons.toDayVariant(this.m_currentWeather.getIconCode()) : WeatherIcons.toNightVariant(this.m_currentWeather.getIconCode());
        }
    }

    /**
     * Gets current temperature.
     *
     * @return Temperature, 0 if no current weather
     */
    public float getTemperature() {
        return this.m_currentWeather == null ? 0.0F : this.m_currentWeather.getTemperature();
    }

    /**
     * Gets wind direction.
     *
     * @return Wind direction text
     */
    public String getWindDirection() {
        // This is the same text the constructor treats as "no wind direction".
        return this.m_currentWeather == null ? "上下风" : this.m_currentWeather.getWindDirection();
    }

    /**
     * Gets the current humidity.
     *
     * @return Humidity, 101 if no current weather
     */
    public int getHumidity() {
        // 101 is returned when there is no current weather.
        return this.m_currentWeather == null ? 101 : this.m_currentWeather.getHumidity();
    }

    /**
     * Gets the forecast array, sorted by date.
     *
     * @return WeatherRecord array (copy, not reference)
     */
    public WeatherRecord[] getForecasts() {
        if (this.forecasts == null) {
            return new WeatherRecord[0];
        }
        // Shallow copy: callers may reorder the array, but the WeatherRecord objects are shared
        // with this instance.
        WeatherRecord[] copy = new WeatherRecord[this.forecasts.length];
        System.arraycopy(this.forecasts, 0, copy, 0, copy.length);
        return copy;
    }

    /**
     * Formats GMT offset in hours to GMT string.
     * Example: 8.0 -> "GMT+800", -5.5 -> "GMT-530"
     *
     * @param offsetHours Hours offset from UTC
     * @return GMT offset string
     */
    public String formatGmtOffset(float offsetHours) {
        // -5.5 gives 330 minutes, then 5 hours and 30 minutes, so "GMT-530". Minutes are padded to
        // two digits and hours are not.
        int totalMinutes = (int) (Math.abs(offsetHours) * 60.0F);
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        String minutesStr = minutes < 10 ? "0" + minutes : minutes + "";
        return offsetHours >= 0.0F ? "GMT+" + hours + minutesStr : "GMT-" + Math.abs(hours) + minutesStr;
    }

    /**
     * Updates the formatted city time and sunrise/sunset times.
     *
     * @return Always true
     */
    public boolean updateTimeZone() {
        // localTime receives the formatted city time for m_sinceEpoch.
        this.localTime = formatTime(m_sinceEpoch);

        if (this.cityInfo != null && this.cityInfo.getDayTimeRange() != null) {
            if (!"N/A".equals(this.cityInfo.getDayTimeRange().getSunrise())) {
                this.sunrise = this.cityInfo.getDayTimeRange().getSunrise();
            }

            if (!"N/A".equals(this.cityInfo.getDayTimeRange().getSunset())) {
                this.sunset = this.cityInfo.getDayTimeRange().getSunset();
            }
        } else {
            // Without a day time range, both fields become "N/A".
            this.sunrise = "N/A";
            this.sunset = "N/A";
        }

        return true;
    }

    /**
     * Gets current weather stats.
     *
     * @return WeatherStats with current conditions
     */
    public WeatherStats getCurrentWeather() {
        return this.m_currentWeather;
    }

    /**
     * Gets city code.
     *
     * @return City code, or empty string if missing
     */
    public String getCityCode() {
        // Returns cityInfo's city code.
        return this.cityInfo != null && !TextUtils.isEmpty(this.cityInfo.getCityCode())
                ? this.cityInfo.getCityCode() : "";
    }

    /**
     * Gets the city time formatted during construction.
     *
     * @return Formatted city time
     */
    public String getLocalTime() {
        return this.localTime;
    }
}
