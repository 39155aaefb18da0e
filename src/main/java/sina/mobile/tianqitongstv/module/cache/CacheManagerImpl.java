package sina.mobile.tianqitongstv.module.cache;

import android.content.Context;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.core.task.DaemonExecutorManager;
import sina.mobile.tianqitongstv.module.cache.task.ClearCacheTask;

/**
 * 功能描述：缓存管理器的实现类
 */
public class CacheManagerImpl implements CacheClearListener
{
	/**
	 * Package-private; CacheManager.getInstance calls it with the context it holds, and that
	 * context is kept for every task built later.
	 */
	CacheManagerImpl(Context ctx)
	{
		appContext = ctx;
	}

	private Context appContext;
	private CacheManagerImpl self = this;
	
	@Override
	public void clearCache(final String fileBase, final boolean isClearAll)
	{
		// A null or empty base name returns before any task is built, so nothing reaches the
		// executor.
		if (TextUtils.isEmpty(fileBase))
		{
			return;
		}
        DaemonExecutorManager instance = DaemonExecutorManager.getInstance();
        ClearCacheTask clearCacheTask = new ClearCacheTask(appContext, fileBase, isClearAll);
        // Each clear request becomes its own ClearCacheTask, handed to the daemon executor's
        // submitSingle rather than run inline here.
        instance.submitSingle(clearCacheTask);
	}
}
