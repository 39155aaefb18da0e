/*
 * Success passes the parsed ForecastHistory and failure passes the exception. The bundle
 * identifies which request ended, since neither outcome carries a city code of its own.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

import android.os.Bundle;

import sina.mobile.tianqitongstv.module.weather.model.ForecastHistory;

/**
 * Result of the forecast history request (ForecastHistoryTask), with the request bundle.
 */
public interface ForecastHistoryCallback {

	void onSuccess(ForecastHistory forecast, Bundle bundle);

	void onFailure(Exception e, Bundle bundle);
}
