/*
 * onDone takes no arguments, so the loaded data has to be read back from the caches.
 */
package sina.mobile.tianqitongstv.module.weather.callback;

/**
 * Called once a city's stored data has been loaded into the caches.
 */
public interface DoneCallback {

	void onDone();
}
