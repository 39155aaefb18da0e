/*
 * Adds a level-name string to HourlyIndex. setSummary and setLevel both write that one field, so
 * the last call wins.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * A day's AQI: the values a pollutant has (value, colour, font colour, d colour) and the level
 * name. data.AirQuality reads them through getValue, getColor, getFontColor, getDColor and
 * getSummary.
 */
public class DailyIndex extends HourlyIndex {

	private String summary;

	/** The level name. */
	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setLevel(String level) {
		this.summary = level;
	}
}
