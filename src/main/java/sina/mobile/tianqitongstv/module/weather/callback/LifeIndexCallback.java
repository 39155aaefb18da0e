package sina.mobile.tianqitongstv.module.weather.callback;

import sina.mobile.tianqitongstv.module.weather.model.PeriodGroup;

/**
 * Result of the life index request (LifeIndexTask); onRefresh reports a failure.
 */
public interface LifeIndexCallback {

	void onRefresh();

	void onLoaded(PeriodGroup lifeIndex, String cityCode);
}
