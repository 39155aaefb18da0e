package sina.mobile.tianqitongstv.module.weather.manager;

import android.content.Context;
import android.os.Bundle;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;
import sina.mobile.tianqitongstv.module.weather.callback.CityDataClearCallback;
import sina.mobile.tianqitongstv.module.weather.callback.DoneCallback;
import sina.mobile.tianqitongstv.module.weather.callback.Observer;
import sina.mobile.tianqitongstv.module.weather.callback2.LifecycleListener;

/**
 * Extends DaemonTask so the factories can hand managers out through the same DaemonTask type.
 */
public interface WeatherManager extends DaemonTask {
	
	/** Requests the weather of every city in "cached_citys"; an AUTOLOCATE entry locates the device. */
	public boolean refreshCachedCities(Observer observer,Context context);
	
	/** Loads a city's stored weather, history, life index and air quality into the caches. */
	public boolean loadStoredWeather(DoneCallback callback,String city);
	
	/** Removes a city's cached and stored weather data. */
	public boolean clearCityData(CityDataClearCallback callback,Bundle params);
	
	/** Fetches and stores a city's weather, then sends the follow-up requests of that city. */
	public boolean requestWeather(LifecycleListener listener,Bundle bundle,Context context);
	
	/** Deletes a city's stored air report. */
	public void deleteAirReport(String city);

}
