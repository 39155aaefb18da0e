/*
 * Carries one city's code and its list of air-quality days. The list is stored as given, so later
 * changes to the caller's list show through here.
 */
package sina.mobile.tianqitongstv.module.weather.model;

import java.util.List;

/**
 * A city's air-quality days, as AirJsonParser reads them and AirQualityIndexDao stores them.
 */
public class CityInfo {

	private String cityName;
	private List<DayForecast> forecasts;

	/** The city code the days belong to. */
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<DayForecast> getForecasts() {
		return forecasts;
	}

	public void setForecasts(List<DayForecast> forecasts) {
		this.forecasts = forecasts;
	}
}
