/*
 * Hands out one shared LogManager, created with the context of the first non-null call and reused
 * after; a null context returns null. Synchronization keeps concurrent first calls from making
 * two. The return type is DaemonTask, so callers cast to StatsManager.
 */
package sina.mobile.tianqitongstv.module.stats.manager;

import android.content.Context;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

public class LogManagerProvider {

	// =============================================================
	// 成员变量
	// =============================================================

	/**
	 * 日志管理器
	 */
	private static DaemonTask logManager;
	/**
	 * 静态计数器
	 */
	private static volatile int refCount = 0;

	// =============================================================
	// 静态方法
	// =============================================================

	/**
	 * 功能：获取日志管理器
	 * 
	 * @param context
	 *            上下文对象
	 * @return 日志管理器
	 */
	public static synchronized DaemonTask getLogManager(Context context) {
		if (context == null) {
			return null;
		}
		if (logManager == null) {
			logManager = new LogManager(context);
		}
		LogManagerProvider.refCount++;
		return logManager;
	}

}
