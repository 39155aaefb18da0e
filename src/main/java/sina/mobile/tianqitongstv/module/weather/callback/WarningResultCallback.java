package sina.mobile.tianqitongstv.module.weather.callback;

/**
 * The warnings result that WeatherManagerImpl hands to WarningManager.update.
 */
public interface WarningResultCallback extends WarningCallback {
}
