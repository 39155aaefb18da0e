/*
 * Holds one forecast day. Every field starts at a fixed placeholder, so a day read without some
 * attribute returns that placeholder rather than null or zero. DEFAULT is one shared static
 * instance that holds those placeholders.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * One forecast day (a foreca element or a forecast row). Fields keep their "no value"
 * defaults until set; DEFAULT is an instance that is never set.
 */
public class WeatherDefaults {

	/**
	 * DEFAULT is created once, when the class loads. Because it is shared, setting a field on it
	 * changes what every holder of DEFAULT sees.
	 */
	public static final WeatherDefaults DEFAULT = new WeatherDefaults();

	private String date = "1970-00-00";
	/**
	 * dayCode and nightCode start at -1 and both temperatures at -274. A caller can compare
	 * against these values to tell that a field was never set.
	 */
	private int dayCode = -1;
	private int nightCode = -1;
	private String text = "N/A";
	private int lowTemp = -274;
	private int highTemp = -274;
	private String windDirection = "";
	/**
	 * type starts at 0, the same value the parsers set, so an unset type and a parsed one cannot
	 * be told apart.
	 */
	private int type = 0;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/** The day's weather code (code). */
	public int getDayCode() {
		return dayCode;
	}

	public void setDayCode(int dayCode) {
		this.dayCode = dayCode;
	}

	/** The night's weather code (code2). */
	public int getNightCode() {
		return nightCode;
	}

	public void setNightCode(int nightCode) {
		this.nightCode = nightCode;
	}

	/** The weather text (text). */
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** The low temperature (low). */
	public int getLowTemp() {
		return lowTemp;
	}

	public void setLowTemp(int lowTemp) {
		this.lowTemp = lowTemp;
	}

	/** The high temperature (high). */
	public int getHighTemp() {
		return highTemp;
	}

	public void setHighTemp(int highTemp) {
		this.highTemp = highTemp;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	/** The entry type, stored as the forecast row's type; the parsers set 0. */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
