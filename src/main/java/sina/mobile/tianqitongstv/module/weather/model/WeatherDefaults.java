package sina.mobile.tianqitongstv.module.weather.model;

/**
 * One forecast day (a foreca element or a forecast row). Fields keep their "no value"
 * defaults until set; DEFAULT is an instance that is never set.
 */
public class WeatherDefaults {

	public static final WeatherDefaults DEFAULT = new WeatherDefaults();

	private String date = "1970-00-00";
	private int tempHigh = -1;
	private int tempLow = -1;
	private String windText = "N/A";
	private int feelsLike = -274;
	private int tempCurrent = -274;
	private String windDirection = "";
	private int index = 0;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/** The day's weather code (code). */
	public int getTempHigh() {
		return tempHigh;
	}

	public void setTempHigh(int tempHigh) {
		this.tempHigh = tempHigh;
	}

	/** The night's weather code (code2). */
	public int getTempLow() {
		return tempLow;
	}

	public void setTempLow(int tempLow) {
		this.tempLow = tempLow;
	}

	/** The weather text (text). */
	public String getWindText() {
		return windText;
	}

	public void setWindText(String windText) {
		this.windText = windText;
	}

	/** The low temperature (low). */
	public int getFeelsLike() {
		return feelsLike;
	}

	public void setFeelsLike(int feelsLike) {
		this.feelsLike = feelsLike;
	}

	/** The high temperature (high). */
	public int getTempCurrent() {
		return tempCurrent;
	}

	public void setTempCurrent(int tempCurrent) {
		this.tempCurrent = tempCurrent;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	/** The entry type, stored as the forecast row's type; the parsers set 0. */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
