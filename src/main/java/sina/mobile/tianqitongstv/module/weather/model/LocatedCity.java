/*
 * Holds a single city code string, which is null until setCityCode is called.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * A located city, by code.
 */
public class LocatedCity {

	private String cityCode;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
