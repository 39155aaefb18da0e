/*
 * Success gives two LocatedCity values, with the freshly located city first. Failure delivers only
 * the exception, with no city attached.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

import sina.mobile.tianqitongstv.module.weather.model.LocatedCity;

/**
 * Result of locating the device (LocateCityTask): the located city, then the saved one.
 */
public interface LocateCityCallback {

	void onSuccess(LocatedCity located, LocatedCity saved);

	void onFailure(Exception e);
}
