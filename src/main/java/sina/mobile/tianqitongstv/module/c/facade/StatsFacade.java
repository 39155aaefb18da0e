/*
 * Single lazily created instance whose sync method queues an app-info report task on the
 * StatsManager thread pool and returns without waiting for it to run.
 */
package sina.mobile.tianqitongstv.module.c.facade;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.stats.manager.StatsManager;
import sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider;

/**
 * 统计管理器!<br/>
 * 实现发送统计数据
 */
public final class StatsFacade {
	private static class Holder {
		public static StatsFacade INSTANCE = new StatsFacade();
	}

	private StatsFacade() {
	}

	public static StatsFacade getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * 发送统计
	 */
	public void sync() {
		StatsManager logManager = (StatsManager) LogManagerProvider.getLogManager(AppContext
				.getAppContext());
		logManager.reportAppInfo();
	}

}
