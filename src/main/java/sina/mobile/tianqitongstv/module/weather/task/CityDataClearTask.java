/*
 * Runnable that wipes everything held for one city. It clears the in-memory weather, air-quality,
 * alert, life-index and record-list caches, then the weather, air-quality-index, warning,
 * life-index and forecast tables. The city comes from a Bundle under "KEY_STR_REAL_CITY_CODE". The
 * same Bundle object goes back through onSuccess or onFailure, so the caller can match the reply
 * to its request.
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.weather.callback.CityDataClearCallback;
import sina.mobile.tianqitongstv.module.weather.data.LifeIndexCache;
import sina.mobile.tianqitongstv.module.weather.data.RecordListCache;
import sina.mobile.tianqitongstv.module.weather.data.WeatherCacheManager;
import sina.mobile.tianqitongstv.module.weather.provider2.ForecastDao;
import sina.mobile.tianqitongstv.module.weather.provider2.LifeIndexDao;
import sina.mobile.tianqitongstv.module.weather.provider2.WarningStore;
import sina.mobile.tianqitongstv.module.weather.provider2.AirQualityIndexDao;
import sina.mobile.tianqitongstv.module.weather.provider2.WeatherStore;

/**
 * Clears the cached and stored weather data of a city</br>
 */
public class CityDataClearTask implements Runnable {

	private CityDataClearCallback listener = null;
	
	/**
	 * Holds the city codes. It is handed back unchanged to the callback.
	 */
	private Bundle bundle = null;
	
	private Context context = null;
	
	public CityDataClearTask(CityDataClearCallback listener, Bundle bundle, Context context) {
		this.listener = listener;
		this.bundle = bundle;
		this.context = context;
	}
	
	@Override
	public void run() {
		// The real city code is required. Without it nothing is removed, and onFailure gets the
		// bundle back, which may be null.
		if (context == null || bundle == null || TextUtils.isEmpty(bundle.getString("KEY_STR_REAL_CITY_CODE"))) {
			if (null != listener) {
				listener.onFailure(null, bundle);
			}
			return;
		}
		
		String realcitycode = bundle.getString("KEY_STR_REAL_CITY_CODE");
		// Read but not used by any step below.
		String oricitycode = bundle.getString("KEY_STR_ORIGINAL_CITY_CODE");
		// Every cache and store below is keyed by the real city code. The original city code is
		// read but is not used as a key. In-memory caches are cleared first, then the persisted
		// tables. WeatherStore and AirQualityIndexDao are both cleared.
		WeatherCacheManager.getInstance().removeCityWeather(realcitycode);
		WeatherCacheManager.getInstance().removeAirQuality(realcitycode);
		WeatherCacheManager.getInstance().removeAlert(realcitycode);
		LifeIndexCache.getInstance().remove(realcitycode);
		RecordListCache.getInstance().remove(realcitycode);
		WeatherStore.deleteWeather(context, realcitycode);	
		// This DAO takes the city code before the context, unlike the others here. Swapping the
		// arguments would not compile only if the types differ, so keep the order.
		AirQualityIndexDao.deleteAirQualityIndex(realcitycode, context);
		WarningStore.deleteByCityCode(context, realcitycode);
		
		// Life-index rows are removed here as well as from LifeIndexCache above. That way a later
		// read cannot refill the cache from the table.
		LifeIndexDao.deleteLifeIndex(context, realcitycode);
		
		// Drops the city's stored forecasts, which ForecastHistoryTask writes.
		ForecastDao.deleteForecastsByCity(context, realcitycode);
		
		// Success is reported after the last delete, without checking any delete result.
		if (null != listener) {
			listener.onSuccess(bundle);
		}
	}

}
