package sina.mobile.tianqitongstv.module.weather.callback;

/**
 * Observer handed to WeatherManager.handleQuery; callers pass null.
 */
public interface Observer {
}
