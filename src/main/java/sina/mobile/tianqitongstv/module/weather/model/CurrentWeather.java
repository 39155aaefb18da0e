/*
 * A plain holder whose fields start at sentinel values and change only through setters. observedAt
 * has no setter and is private, so it always returns its initial string.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * Current conditions (the condition element). The defaults mean "no value" to data.CityWeather:
 * icon code 48, weather code -1, temperature -274, wind "上下风", condition "N/A", humidity 101.
 */
public class CurrentWeather {

	private int iconCode = 48;
	private int weatherCode = -1;
	/**
	 * -274 lies below absolute zero in Celsius (about -273.15), so no real reading can equal it.
	 */
	private int temperature = -274;
	private String windDirection = "上下风";
	/**
	 * 101 is one above the largest possible percentage humidity, so it cannot be a real reading
	 * either.
	 */
	private int humidity = 101;
	/**
	 * pm starts at 0 rather than at a sentinel, so an unset value looks the same as a real reading
	 * of 0.
	 */
	private int pm = 0;
	private String condition = "N/A";
	private String observedAt = "1970-00-00 00:00";

	/** The icon code (condition@ycode). */
	public int getIconCode() {
		return iconCode;
	}

	public void setIconCode(int iconCode) {
		this.iconCode = iconCode;
	}

	/** The raw weather code (condition@code). */
	public int getWeatherCode() {
		return weatherCode;
	}

	public void setWeatherCode(int weatherCode) {
		this.weatherCode = weatherCode;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	/** The humidity (condition@humidity). */
	public int getHumidity() {
		return humidity;
	}

	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	/** condition@pm. */
	public int getPm() {
		return pm;
	}

	public void setPm(int pm) {
		this.pm = pm;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getObservedAt() {
		return observedAt;
	}
}
