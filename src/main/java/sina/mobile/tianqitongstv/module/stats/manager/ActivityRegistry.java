package sina.mobile.tianqitongstv.module.stats.manager;

import android.app.Activity;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

/**
 * Implemented by CrashHandler. Activities registered here appear in the activity stack of its
 * crash reports.
 */
public interface ActivityRegistry extends DaemonTask {

	/**
	 * 功能：启用
	 * 
	 * @return ture表示成功
	 */
	public boolean enable();

	/**
	 * 功能：注册Activity
	 * 
	 * @param activity
	 *            activity对象
	 * @return ture表示注册成功
	 */
	public boolean register(Activity activity);

	/**
	 * 功能：解绑对象
	 * 
	 * @param activity
	 *            activity对象
	 * @return ture表示解绑成功
	 */
	public boolean unregister(Activity activity);

}
