/*
 * Plain holder for one air-quality day, whose getters use weather-style names for air-quality
 * fields. Pollutant slots live in a map keyed by each HourlyIndex's hour, so putSlot replaces any
 * slot that has the same hour.
 */
package sina.mobile.tianqitongstv.module.weather.model;

import java.util.HashMap;

/**
 * One air-quality day: date, publish time, rank, its link, primary pollutant, detail, source, the
 * AQI (index) and one HourlyIndex slot per pollutant, keyed by the slot's hour (1 pm2.5 to 6 co).
 */
public class DayForecast {

	private String date;
	private String weather;
	private int tempHigh;
	private String wind;
	private String icon;
	private String dateLabel;
	private String weekday;
	private DailyIndex index;
	/**
	 * The map is created once and is final, so it is never null. getSlot returns null for an hour
	 * with no slot; for example, getSlot(7) returns null after slots 1 to 6 are stored.
	 */
	private final HashMap<Integer, HourlyIndex> slots = new HashMap<Integer, HourlyIndex>();

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/** The publish time. */
	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	/** The rank. */
	public int getTempHigh() {
		return tempHigh;
	}

	public void setTempHigh(int tempHigh) {
		this.tempHigh = tempHigh;
	}

	/** The rank's link. */
	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	/** The primary pollutant. */
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/** The detail text. */
	public String getDateLabel() {
		return dateLabel;
	}

	public void setDateLabel(String dateLabel) {
		this.dateLabel = dateLabel;
	}

	/** The source. */
	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public DailyIndex getIndex() {
		return index;
	}

	public void setIndex(DailyIndex index) {
		this.index = index;
	}

	public void putSlot(HourlyIndex slot) {
		// The hour is read only at insert time, so changing a slot's hour afterwards leaves it
		// under its old key. A null slot throws NullPointerException on getHour.
		slots.put(slot.getHour(), slot);
	}

	public HourlyIndex getSlot(int hour) {
		return slots.get(hour);
	}
}
