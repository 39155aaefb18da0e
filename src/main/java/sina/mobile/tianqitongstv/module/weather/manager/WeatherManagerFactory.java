/*
 * Hands out the single WeatherManagerImpl, typed as DaemonTask, so callers cast it to
 * WeatherManager to use its methods.
 */
package sina.mobile.tianqitongstv.module.weather.manager;

import android.content.Context;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

public class WeatherManagerFactory {
	private static DaemonTask instance;

	private static volatile int refCount = 0;

	/**
	 * Same lazy singleton as the other factories, but the shared instance is a WeatherManagerImpl.
	 */
	public static synchronized DaemonTask get(Context context) {
		if (context == null) {
			return null;
		}
		if (instance == null) {
			instance = new WeatherManagerImpl(context);
		}
		// Every non-null call adds one, even when the existing instance is returned.
		refCount++;
		return instance;
	}

}
