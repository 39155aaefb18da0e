/*
 * Hands out one shared CrashHandler: the first call with a non-null context creates it with that
 * context, and later calls return the same object whatever context they pass. A null context
 * returns null and creates nothing. The method is synchronized, so concurrent first calls still
 * create only one.
 */
package sina.mobile.tianqitongstv.module.stats.manager;

import android.content.Context;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

public class CrashHandlerProvider {

	// =============================================================
	// 成员变量
	// =============================================================

	/**
	 * 崩溃处理器
	 */
	private static DaemonTask crashHandler;
	/**
	 * 静态计数器变量
	 */
	private static volatile int refCount = 0;

	// =============================================================
	// 静态方法
	// =============================================================

	/**
	 * 功能：获取崩溃处理器
	 * 
	 * @param context
	 *            Context上下文
	 * @return 崩溃处理器
	 */
	public static synchronized DaemonTask getCrashHandler(Context context) {
		if (context == null) {
			return null;
		}
		if (crashHandler == null) {
			crashHandler = new CrashHandler(context);
		}
		CrashHandlerProvider.refCount++;
		return crashHandler;
	}

}
