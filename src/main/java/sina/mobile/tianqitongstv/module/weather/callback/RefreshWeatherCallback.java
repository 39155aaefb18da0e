/*
 * Success delivers the parsed WeatherDetail and failure the exception. Both return the caller's
 * request Bundle so the refresh can be identified.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

import android.os.Bundle;

import sina.mobile.tianqitongstv.module.weather.model.WeatherDetail;

/**
 * Result of a weather refresh (RefreshWeatherTask), with the request bundle.
 */
public interface RefreshWeatherCallback {

	void onSuccess(WeatherDetail detail, Bundle bundle);

	void onFailure(Exception e, Bundle bundle);
}
