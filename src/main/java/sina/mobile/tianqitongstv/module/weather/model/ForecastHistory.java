/*
 * setForecasts copies the list into a new array and throws NullPointerException on a null list.
 * setRecords keeps the caller's array, so later edits to it show through. getRecords and
 * getDailyList return that same array.
 */
package sina.mobile.tianqitongstv.module.weather.model;

import java.util.List;

/**
 * The forecast list of the history response. The records and the daily list are one array.
 */
public class ForecastHistory {

	private WeatherDefaults[] records;

	public void setForecasts(List<WeatherDefaults> forecasts) {
		this.records = forecasts.toArray(new WeatherDefaults[forecasts.size()]);
	}

	public void setRecords(WeatherDefaults[] records) {
		this.records = records;
	}

	public WeatherDefaults[] getRecords() {
		return records;
	}

	public WeatherDefaults[] getDailyList() {
		return records;
	}
}
