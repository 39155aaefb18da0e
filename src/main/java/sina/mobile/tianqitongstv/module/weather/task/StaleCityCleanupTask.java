/*
 * Removes one city's data from the in-memory weather and record caches and from the weather and
 * forecast stores, but only when that city code is no longer listed among the cached cities.
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.weather.data.RecordListCache;
import sina.mobile.tianqitongstv.module.weather.data.WeatherCacheManager;
import sina.mobile.tianqitongstv.module.weather.provider2.ForecastDao;
import sina.mobile.tianqitongstv.module.weather.provider2.WeatherStore;
import sina.mobile.tianqitongstv.module.weather.util.cache.CityCacheChecker;

/**
 * Clean up old data info</br>
 */
public class StaleCityCleanupTask implements Runnable {

	private Bundle bundle = null;
	private Context context = null;
	
	public StaleCityCleanupTask(Bundle bundle, Context context) {
		this.bundle = bundle;
		this.context = context;
	}
	
	@Override
	public void run() {
		// A missing context, a missing bundle, or no city code under KEY_STR_REAL_CITY_CODE makes
		// the task do nothing.
		if (context == null || bundle == null || TextUtils.isEmpty(bundle.getString("KEY_STR_REAL_CITY_CODE"))) {
			return;
		}

		String citycode = bundle.getString("KEY_STR_REAL_CITY_CODE");
		if (!CityCacheChecker.isCityCached(context, citycode)) {
			WeatherCacheManager.getInstance().removeCityWeather(citycode);
			RecordListCache.getInstance().remove(citycode);
			WeatherStore.deleteWeather(context, citycode);	
			
			ForecastDao.deleteForecastsByCity(context, citycode);
		}	
	}

}
