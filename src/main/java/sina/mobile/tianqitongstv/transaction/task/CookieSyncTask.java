/*
 * Runnable that trades an access token for web cookies. It builds the request with SsoTokenRequest
 * and sends it through HttpHelper. On a success retcode it stores the expiry time in the default
 * shared preferences, then writes each returned cookie into the WebView CookieManager for two
 * domains before syncing. Any exception, from the network to JSON parsing, ends the run silently.
 */
package sina.mobile.tianqitongstv.transaction.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.Iterator;

import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.http.HttpHelper;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceUtils;
import sina.mobile.tianqitongstv.transaction.cookie.SsoTokenRequest;

/**
 * COOKIE更新程序
 */
public class CookieSyncTask implements Runnable {
    private Context mContext = null;
    private String mAccessToken;

    public CookieSyncTask(Context context, String accessToken) {
        this.mContext = context;
        this.mAccessToken = accessToken;
    }

    @Override
    public void run() {
        // Without a context neither the request nor the preferences and cookie store can be
        // reached, so the task does nothing.
        if (mContext == null) {
            return;
        }

        try {
            Bundle request = SsoTokenRequest.getCookieBundle(mContext, mAccessToken);
            DownloadInfo downloadInfo = HttpHelper.sendRequest(request, mContext);
            // Only status 0 with a body is parsed; every other status falls through without
            // action.
            if (downloadInfo != null && downloadInfo.status == 0) {
                if (downloadInfo.data != null) {
                    byte[] data = downloadInfo.data;
                    String content = new String(data, "utf8");
                    JSONObject json = new JSONObject(content);
                    String retcode = json.optString("retcode");

                    // The reply is acted on only when retcode is exactly this string; optString
                    // gives an empty string for a missing key, so a reply without retcode is
                    // ignored.
                    if ("20000000".equals(retcode)) {
                        JSONObject jObj = json.optJSONObject("data");
                        // A missing data object makes jObj null and this call throw, which the
                        // outer catch swallows before anything is stored.
                        String expiretime = jObj.optString("expiretime");
                        SharedPreferences sharePreference = PreferenceManager.getDefaultSharedPreferences(mContext);
                        PreferenceUtils.putString(sharePreference, "spkey_string_cookie_expiretime", expiretime);

                        // The cookies arrive as a flat object under the domain key, each key a
                        // cookie name and each value its cookie value.
                        JSONObject cookieObj = jObj.optJSONObject(".weibo.com");
                        Iterator<String> cookieIt = cookieObj.keys();

                        // createInstance must run before CookieSyncManager.getInstance() is used
                        // for the sync below.
                        CookieSyncManager.createInstance(mContext);
                        CookieManager cm = CookieManager.getInstance();
                        cm.setAcceptCookie(true);
                        while (cookieIt.hasNext()) {
                            String cookieKey = cookieIt.next();
                            // Each cookie is written once per domain with path / so it covers the
                            // whole site; for key k and value v the first string is
                            // k=v;path=/;domain=.weibo.com;.
                            cm.setCookie(".weibo.com", cookieKey + "=" + cookieObj.optString(cookieKey) + ";path=/;domain=.weibo.com;");
                            cm.setCookie(".weibo.cn", cookieKey + "=" + cookieObj.optString(cookieKey) + ";path=/;domain=.weibo.cn;");
                        }
                        // Flushes the cookie store so the new cookies persist.
                        CookieSyncManager.getInstance().sync();
                    }
                }
            } else if (downloadInfo != null && downloadInfo.status == 2) {

            } else if (downloadInfo != null && downloadInfo.status == 1) {

            } else if (downloadInfo != null && downloadInfo.status == 6) {

            } else {

            }
        } catch (Exception e) {

        }
    }
}
