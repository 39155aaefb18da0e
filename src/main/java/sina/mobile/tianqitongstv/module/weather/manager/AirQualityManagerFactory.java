/*
 * Lazily builds one AirQualityManagerImpl for the process and returns it typed as DaemonTask, so
 * callers must cast it to AirQualityManager to call submit.
 */
package sina.mobile.tianqitongstv.module.weather.manager;

import android.content.Context;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

public class AirQualityManagerFactory {
	private static DaemonTask instance;

	private static volatile int refCount = 0;

	/**
	 * A null context returns null and creates nothing; otherwise the first caller's context builds
	 * the shared instance.
	 */
	public static synchronized DaemonTask get(Context context) {
		if (context == null) {
			return null;
		}
		if (instance == null) {
			instance = new AirQualityManagerImpl(context);
		}
		// Counts non-null calls only. A null context returns before this line, leaving the count
		// unchanged.
		refCount++;
		return instance;
	}

}
