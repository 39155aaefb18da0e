/*
 * Holds one city's air report as four references, each null until set and replaced whole by its
 * setter. getToday and getDetail return the stored objects themselves.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * A city's air report (the air_pi response): the hourly PM2.5 forecast, today's pollutants and
 * the API detail.
 */
public class WeatherReport {

	private String city;
	private ForecastList forecast;
	private Conditions today;
	private DetailedWeather detail;

	public void setCity(String city) {
		this.city = city;
	}

	public void setForecast(ForecastList forecast) {
		this.forecast = forecast;
	}

	public Conditions getToday() {
		return today;
	}

	public void setToday(Conditions today) {
		this.today = today;
	}

	public DetailedWeather getDetail() {
		return detail;
	}

	public void setDetail(DetailedWeather detail) {
		this.detail = detail;
	}
}
