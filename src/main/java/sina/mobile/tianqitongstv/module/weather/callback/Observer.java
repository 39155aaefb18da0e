package sina.mobile.tianqitongstv.module.weather.callback;

/**
 * Observer handed to WeatherManager.refreshCachedCities; callers pass null.
 */
public interface Observer {
}
