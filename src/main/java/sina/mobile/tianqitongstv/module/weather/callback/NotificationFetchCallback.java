/*
 * Success passes a CityWeather holding the notifications together with the city code. Failure
 * passes the exception and the same code.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

import sina.mobile.tianqitongstv.module.weather.model.CityWeather;

/**
 * Result of the notification list request (NotificationFetchTask).
 */
public interface NotificationFetchCallback {

	void onSuccess(CityWeather notifications, String cityCode);

	void onFailure(Exception e, String cityCode);
}
