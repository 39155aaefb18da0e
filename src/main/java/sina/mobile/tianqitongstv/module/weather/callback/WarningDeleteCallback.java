/*
 * onLoaded is the success outcome. Both it and onError pass back the city code.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

/**
 * Result of clearing a city's stored warnings (WarningDeleteTask).
 */
public interface WarningDeleteCallback {

	void onLoaded(String cityCode);

	void onError(Exception e, String cityCode);
}
