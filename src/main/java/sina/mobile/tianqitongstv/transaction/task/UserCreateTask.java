/*
 * Runnable that registers the device with the weather service: it posts the device IMEI as uid
 * and, when given, the wid, then reads a tid from the JSON reply. After the request and any
 * exception are handled, a non-null callback gets either onSuccess(tid) or onFailure().
 */
package sina.mobile.tianqitongstv.transaction.task;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import sina.mobile.tianqitongstv.TQTApp;
import sina.mobile.tianqitongstv.module.http.HttpHelper;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.util.DeviceInfo;
import sina.mobile.tianqitongstv.transaction.login.WeiboLogin.LoginCallback;

/**
 * UID注册
 */
public class UserCreateTask implements Runnable {

	private final String wid;
	private final LoginCallback callback;
	
	public UserCreateTask(String wid, LoginCallback callback) {
		this.wid = wid;
		this.callback = callback;
	}
	
	@Override
	public void run() {

		// tid stays null unless every step succeeds, so any exception, bad status or missing key
		// ends in onFailure.
		String tid = null;
		try {

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", DeviceInfo.getImei(TQTApp.getInstance()));
			// A null or empty wid is left out of the post rather than sent blank.
			if (!TextUtils.isEmpty(wid)) {
				params.put("wid", wid);
			}
			Bundle request = HttpHelper.buildHostPostBundle("weather-api.example", "user/create.php", params, null);

			DownloadInfo downloadInfo = HttpHelper.sendRequest(request, TQTApp.getAppContext());
			if (downloadInfo != null && downloadInfo.status == 0) {
				if (downloadInfo.data != null) {
					byte[] data = downloadInfo.data;
					String content = new String(data, "utf8");
					JSONObject json = new JSONObject(content);
					// has() guards against a reply without tid; a tid that is present but empty
					// still counts as failure below.
					if (json.has("tid")) {
						tid = json.getString("tid");
					}
				}
			}

		} catch (Exception e) {

		}

		if (callback != null) {
			if (!TextUtils.isEmpty(tid)) {
				callback.onSuccess(tid);
			} else {
				callback.onFailure();
			}
		}
	}
}
