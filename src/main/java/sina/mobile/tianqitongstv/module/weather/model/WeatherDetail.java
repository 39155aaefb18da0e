package sina.mobile.tianqitongstv.module.weather.model;

/**
 * One city's weather as WeatherXmlParser reads it and WeatherStore stores it: the weather
 * element's attributes, the current conditions, sun times, life values, warning times, the ginfo
 * flag and the daily list, one entry per forecast day.
 */
public class WeatherDetail {

	private String name;
	private String code;
	private String summary;
	private String timezone;
	private boolean enabled;
	private float textSize;
	private CurrentWeather current;
	private DayTimeRange dayTimeRange;
	private AirQuality airQuality;
	private Flag flag;
	private Timestamps timestamps;
	private WeatherDefaults[] dailyList;

	/** The city code (weather@citycode). */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The city's names (weather@gmt). */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/** The location text (weather@location). */
	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/** The publish time (weather@pubdate). */
	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The city's offset from GMT in hours (weather@tz). */
	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public CurrentWeather getCurrent() {
		return current;
	}

	public void setCurrent(CurrentWeather current) {
		this.current = current;
	}

	public DayTimeRange getDayTimeRange() {
		return dayTimeRange;
	}

	public void setDayTimeRange(DayTimeRange dayTimeRange) {
		this.dayTimeRange = dayTimeRange;
	}

	public AirQuality getAirQuality() {
		return airQuality;
	}

	public void setAirQuality(AirQuality airQuality) {
		this.airQuality = airQuality;
	}

	public Flag getFlag() {
		return flag;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}

	public Timestamps getTimestamps() {
		return timestamps;
	}

	public void setTimestamps(Timestamps timestamps) {
		this.timestamps = timestamps;
	}

	/** The stored array itself, so that a caller may fill it in place. */
	public WeatherDefaults[] getDailyList() {
		return dailyList;
	}

	public void setDailyList(WeatherDefaults[] dailyList) {
		this.dailyList = dailyList;
	}

	public void setForecasts(WeatherDefaults[] forecasts) {
		this.dailyList = forecasts;
	}
}
