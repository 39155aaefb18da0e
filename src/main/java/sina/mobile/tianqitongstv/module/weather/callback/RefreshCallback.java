package sina.mobile.tianqitongstv.module.weather.callback;

import sina.mobile.tianqitongstv.module.weather.model.PeriodGroup;

/**
 * Result of the life index request (DailyForecastTask); onRefresh reports a failure.
 */
public interface RefreshCallback {

	void onRefresh();

	void onLoaded(PeriodGroup lifeIndex, String cityCode);
}
