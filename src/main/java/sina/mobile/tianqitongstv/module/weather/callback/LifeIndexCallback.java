/*
 * onFailure carries no exception or city code, so the listener cannot tell which city's request
 * failed.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

import sina.mobile.tianqitongstv.module.weather.model.PeriodGroup;

/**
 * Result of the life index request (LifeIndexTask): onLoaded with the result, or onFailure.
 */
public interface LifeIndexCallback {

	void onFailure();

	void onLoaded(PeriodGroup lifeIndex, String cityCode);
}
