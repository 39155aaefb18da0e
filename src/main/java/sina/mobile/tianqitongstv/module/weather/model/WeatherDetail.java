/*
 * Holds one city's weather: plain fields for the weather element's attributes, plus references to
 * the CurrentWeather, DayTimeRange, LifeValues, Flag, WarningInfo and forecast array objects. All
 * references start as null, enabled as false and timeZone as 0, so readers must check each part
 * before using it. Two pairs of methods act on one field each: isEnabled and getEnabled both
 * return enabled, and setDailyList and setForecasts both replace dailyList.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * One city's weather as WeatherXmlParser reads it and WeatherStore stores it: the weather
 * element's attributes, the current conditions, sun times, life values, the warning, the ginfo
 * flag and the daily list, one entry per forecast day.
 */
public class WeatherDetail {

	private String cityCode;
	private String cityNames;
	private String location;
	private String pubDate;
	/**
	 * enabled stays false until setEnabled(true) is called.
	 */
	private boolean enabled;
	/**
	 * Being a float, timeZone holds fractional hours, e.g. 5.5 for an offset of five and a half
	 * hours.
	 */
	private float timeZone;
	private CurrentWeather current;
	private DayTimeRange dayTimeRange;
	private LifeValues lifeValues;
	private Flag flag;
	private WarningInfo warning;
	/**
	 * The array is stored as passed in, so whoever calls the setter and whoever calls getDailyList
	 * share one array, and a change made through either is seen by the other.
	 */
	private WeatherDefaults[] dailyList;

	/** The city code (weather@citycode). */
	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/** The city's names (weather@gmt). */
	public String getCityNames() {
		return cityNames;
	}

	public void setCityNames(String cityNames) {
		this.cityNames = cityNames;
	}

	/** The location text (weather@location). */
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/** The publish time (weather@pubdate). */
	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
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
	public float getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(float timeZone) {
		this.timeZone = timeZone;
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

	public LifeValues getLifeValues() {
		return lifeValues;
	}

	public void setLifeValues(LifeValues lifeValues) {
		this.lifeValues = lifeValues;
	}

	public Flag getFlag() {
		return flag;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}

	public WarningInfo getWarning() {
		return warning;
	}

	public void setWarning(WarningInfo warning) {
		this.warning = warning;
	}

	/** The stored array itself, so that a caller may fill it in place. */
	public WeatherDefaults[] getDailyList() {
		return dailyList;
	}

	public void setDailyList(WeatherDefaults[] dailyList) {
		this.dailyList = dailyList;
	}

	/**
	 * Writes the same dailyList field as setDailyList, so whichever of the two is called last
	 * decides the list.
	 */
	public void setForecasts(WeatherDefaults[] dailyList) {
		this.dailyList = dailyList;
	}
}
