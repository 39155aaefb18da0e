/*
 * Most fields have a setter under the api name plus a getter and setter under the AirQualityDb
 * name, all on one field. For example, setValue(75) makes getCode() return 75.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * The api element: AQI value, level, description, brief, detail, source, critical pollutants and
 * time. AirQualityDb reads and writes them under other names: value as code, level as wind speed,
 * description as date, brief as moonset, source as moonrise, critical pollutants as sunset.
 */
public class DetailedWeather {

	private int value;
	private int level;
	private String description;
	private String brief;
	private String detail;
	private String source;
	private String criticalPollutants;
	/**
	 * time keeps the same name on both sides and has no alias.
	 */
	private String time;
	/**
	 * sunrise is not part of the api mapping. It has its own getter and setter and is not tied to
	 * any other field.
	 */
	private String sunrise;

	public void setValue(int value) {
		this.value = value;
	}

	public int getCode() {
		return value;
	}

	public void setCode(int value) {
		this.value = value;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getWindSpeed() {
		return level;
	}

	public void setWindSpeed(int level) {
		this.level = level;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return description;
	}

	public void setDate(String description) {
		this.description = description;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getMoonset() {
		return brief;
	}

	public void setMoonset(String brief) {
		this.brief = brief;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMoonrise() {
		return source;
	}

	public void setMoonrise(String source) {
		this.source = source;
	}

	public void setCriticalPollutants(String criticalPollutants) {
		this.criticalPollutants = criticalPollutants;
	}

	/**
	 * Returns the critical pollutants, not a time, because it reads the criticalPollutants field.
	 */
	public String getSunset() {
		return criticalPollutants;
	}

	public void setSunset(String criticalPollutants) {
		this.criticalPollutants = criticalPollutants;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSunrise() {
		return sunrise;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}
}
