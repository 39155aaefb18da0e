/*
 * Single entry point for statistics preference writes: each method looks up the shared
 * StatsManager for the application context and queues a task on its thread pool, returning before
 * the write happens. It also serves as a SharedPreferences change listener whose callbacks are
 * queued the same way.
 */
package sina.mobile.tianqitongstv.module.c.facade;

import android.content.SharedPreferences;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.stats.manager.StatsManager;
import sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider;

/**
 * 偏好设置管理器. <br/>
 */
public final class PrefsFacade implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * The nested holder class is initialized on the first getInstance call, so the instance is
	 * created lazily and once, guarded by the JVM's class initialization lock.
	 */
	private static class Holder {
		public static PrefsFacade INSTANCE = new PrefsFacade();
	}

	private PrefsFacade() {
	}

	public static PrefsFacade getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * 异步提交偏好设置
	 */
	public void flush() {
		StatsManager logManager = (StatsManager) LogManagerProvider.getLogManager(AppContext
				.getAppContext());
		logManager.flushPrefs();
	}

	/**
	 * 增加给定key对应的数量1
	 * 
	 * @param key
	 */
	public void increaseByOne(String key) {
		this.increaseBy(key, 1);
	}

	/**
	 * 累计值
	 * 
	 * @param key
	 * @param count
	 */
	public void increaseBy(String key, int count) {
		StatsManager logManager = (StatsManager) LogManagerProvider.getLogManager(AppContext
				.getAppContext());
		logManager.increaseCount(key, count);
	}

	/**
	 * 保存给定key的字符串值.<br/>
	 * 
	 * @param key
	 * @param value
	 */
	public void setString(String key, String value) {
		StatsManager logManager = (StatsManager) LogManagerProvider.getLogManager(AppContext
				.getAppContext());
		logManager.recordPair(key, value);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		StatsManager logManager = (StatsManager) LogManagerProvider.getLogManager(AppContext
				.getAppContext());
		logManager.onPrefChanged(sharedPreferences, key);
	}
}
