/*
 * Exposes the process-wide crash handler as an activity registry: it fetches the shared instance
 * from CrashHandlerProvider once and forwards enable, register and unregister to it, so activities
 * registered here appear in that handler's crash reports.
 */
package sina.mobile.tianqitongstv.module.c.facade;

import android.app.Activity;
import android.content.Context;

import sina.mobile.tianqitongstv.module.core.holder.ContextHolder;
import sina.mobile.tianqitongstv.module.stats.manager.ActivityRegistry;
import sina.mobile.tianqitongstv.module.stats.manager.CrashHandlerProvider;

/**
 * 追踪Activity堆栈跟踪类
 */
public class ActivityTracker extends ContextHolder {
	private ActivityRegistry registry;

	/**
	 * 
	 * @param context
	 *            上下文对象
	 */
	public ActivityTracker(Context context) {
		super(context);
		// Every tracker receives the same cached instance, so registrations made through different
		// trackers share one list.
		this.registry = (ActivityRegistry) CrashHandlerProvider.getCrashHandler(context);
	}

	/**
	 * 启用崩溃处理及Activity堆栈跟踪
	 * 
	 * @return
	 */
	public boolean enable() {
		return this.registry.enable();
	}

	/**
	 * 注册Activity
	 * 
	 * @param activity
	 * @return
	 */
	public boolean register(Activity activity) {
		return this.registry.register(activity);
	}

	/**
	 * 解除注册的Activity
	 * 
	 * @param activity
	 * @return
	 */
	public boolean unregister(Activity activity) {
		return this.registry.unregister(activity);
	}
}
