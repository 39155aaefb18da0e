/*
 * Gathers device and app identifiers and sends them in a single request through RequestHelper.
 * Each call fetches the application context from AppContext again and keeps it in a static field,
 * so no identifier value is cached between calls.
 */
package sina.mobile.tianqitongstv.module.stats.manager;

import android.content.Context;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.util.DeviceInfo;
import sina.mobile.tianqitongstv.module.request.RequestHelper;

/**
 * 上报设备及应用信息
 */
public final class AppInfoReporter {
	private static Context appContext;

	/**
	 * Sends device and app details in one request. Every value is read at call time through
	 * DeviceInfo, using the application context that AppContext holds.
	 */
	public static final void reportAppInfo() {
		appContext = AppContext.getAppContext();
		String imei = DeviceInfo.getImei(appContext);
		String pid = DeviceInfo.getPid(appContext);
		String version = DeviceInfo.getVersionName();
		String channel = DeviceInfo.getChannel();
		String clientType = DeviceInfo.getClientType();

		// The pid alias and MAC address are read inline while the arguments are built, after the
		// five values above.
		RequestHelper.requestMinfo(DeviceInfo.getPidAlias(appContext), imei,
				DeviceInfo.getMacAddress(appContext), pid, version, channel,
				clientType);
	}
}
