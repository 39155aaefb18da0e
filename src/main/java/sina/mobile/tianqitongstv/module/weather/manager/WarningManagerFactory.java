/*
 * Hands out one shared WarningManagerImpl, typed as DaemonTask, built from the first non-null
 * context. Contexts passed on later calls are ignored.
 */
package sina.mobile.tianqitongstv.module.weather.manager;

import android.content.Context;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

public class WarningManagerFactory {
	private static DaemonTask instance;

	private static volatile int refCount = 0;

	/**
	 * Synchronized so concurrent first calls build only one WarningManagerImpl; each non-null call
	 * increments refCount.
	 */
	public static synchronized DaemonTask get(Context context) {
		// A null context returns null before refCount changes, so callers must check the result.
		if (context == null) {
			return null;
		}
		if (instance == null) {
			instance = new WarningManagerImpl(context);
		}
		refCount++;
		return instance;
	}

}
