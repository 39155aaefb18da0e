/*
 * Each time has two getter names over one field: getDayStart and getSunrise return the same value,
 * as do getDayEnd and getSunset.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * Sunrise and sunset ("HH:mm"), "N/A" until set.
 */
public class DayTimeRange {

	private String dayStart = "N/A";
	private String dayEnd = "N/A";

	public String getDayStart() {
		return dayStart;
	}

	public String getSunrise() {
		return dayStart;
	}

	public void setDayStart(String dayStart) {
		this.dayStart = dayStart;
	}

	public String getDayEnd() {
		return dayEnd;
	}

	public String getSunset() {
		return dayEnd;
	}

	public void setDayEnd(String dayEnd) {
		this.dayEnd = dayEnd;
	}
}
