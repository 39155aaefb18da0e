/*
 * Success hands over a NewsReport of warnings without a city code. Only the failure outcome names
 * the city.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

import sina.mobile.tianqitongstv.module.weather.model.NewsReport;

/**
 * Result of the warnings request (WarningTask).
 */
public interface WarningCallback {

	void onSuccess(NewsReport warnings);

	void onFailure(Exception e, String cityCode);
}
