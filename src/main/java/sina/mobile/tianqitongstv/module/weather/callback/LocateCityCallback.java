package sina.mobile.tianqitongstv.module.weather.callback;

import sina.mobile.tianqitongstv.module.weather.model.Coordinate;

/**
 * Result of locating the device (LocateCityTask): the located city, then the saved one.
 */
public interface LocateCityCallback {

	void onSuccess(Coordinate located, Coordinate saved);

	void onFailure(Exception e);
}
