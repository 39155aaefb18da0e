/*
 * Plain holder for the PM2.5 forecast values, filled one field at a time by its setters. Unset
 * ints stay 0 and unset strings stay null.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * The tmppm25 element: value, minute, hour, message and level of the PM2.5 forecast.
 */
public class ForecastList {

	private int value;
	private int minute;
	/**
	 * Hour and minute are stored apart, for example 14 and 30, rather than as one time value.
	 */
	private int hour;
	private String message;
	private String level;

	public void setValue(int value) {
		this.value = value;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
