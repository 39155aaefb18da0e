/*
 * Holds one city's code, name and notification items.
 */
package sina.mobile.tianqitongstv.module.weather.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city's notification list (notification/list.php): its code, name and notifications.
 */
public class CityWeather {

	private String cityCode;
	private String cityName;
	private ArrayList<LiveIndex> forecastItems;

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Returns the internal list itself, so a caller's edits change this object.
	 */
	public ArrayList<LiveIndex> getForecastItems() {
		return forecastItems;
	}

	/**
	 * Copies the given list into a new ArrayList, so later changes to the caller's list don't show
	 * here. A null list throws NullPointerException.
	 */
	public void setForecastItems(List<LiveIndex> forecastItems) {
		this.forecastItems = new ArrayList<LiveIndex>(forecastItems);
	}
}
