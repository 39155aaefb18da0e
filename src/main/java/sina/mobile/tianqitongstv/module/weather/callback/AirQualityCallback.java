/*
 * Both outcomes are keyed by city code, and only success carries data: a CityInfo with that city's
 * air-quality days.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

import sina.mobile.tianqitongstv.module.weather.model.CityInfo;

/**
 * Result of the air-quality forecast request (AirQualityTask).
 */
public interface AirQualityCallback {

	void onSuccess(String cityCode, CityInfo airQuality);

	void onError(String cityCode);
}
