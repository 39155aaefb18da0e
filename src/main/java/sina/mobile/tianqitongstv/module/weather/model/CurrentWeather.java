package sina.mobile.tianqitongstv.module.weather.model;

/**
 * Current conditions (the condition element). The defaults mean "no value" to data.CityWeather:
 * visibility 48, pressure -1, temperature -274, wind "上下风", condition "N/A", aqi 101.
 */
public class CurrentWeather {

	private int visibility = 48;
	private int pressure = -1;
	private int temperature = -274;
	private String windDirection = "上下风";
	private int aqi = 101;
	private int uvIndex = 0;
	private String condition = "N/A";
	private String observedAt = "1970-00-00 00:00";

	/** The weather code (condition@ycode). */
	public int getVisibility() {
		return visibility;
	}

	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	/** The raw weather code (condition@code). */
	public int getPressure() {
		return pressure;
	}

	public void setPressure(int pressure) {
		this.pressure = pressure;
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
	public int getAqi() {
		return aqi;
	}

	public void setAqi(int aqi) {
		this.aqi = aqi;
	}

	/** condition@pm. */
	public int getUvIndex() {
		return uvIndex;
	}

	public void setUvIndex(int uvIndex) {
		this.uvIndex = uvIndex;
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
