package sina.mobile.tianqitongstv.module.cache;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

/**
 * Cache clearing contract; implementations also run as daemon tasks.
 */
public interface CacheClearListener extends DaemonTask {
	/**
	 * desc:缓存 清除方法
	 *
	 * @param fileBase   缓存文件名（不含扩展名）
	 * @param isClearAll 为 true 时清除自动定位城市的缓存
	 */
	public void clearCache(String fileBase, boolean isClearAll);
}
