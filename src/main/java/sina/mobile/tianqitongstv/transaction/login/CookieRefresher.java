/*
 * Keeps the login cookie fresh and unpacks response errors: refreshIfExpired queues a cookie sync
 * when a valid token exists and the stored expiry is missing or near, and deliver passes a
 * response's error to a callback.
 */
package sina.mobile.tianqitongstv.transaction.login;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.TQTApp;
import sina.mobile.tianqitongstv.module.token.TokenStore;
import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.core.task.DaemonExecutorManager;
import sina.mobile.tianqitongstv.transaction.weibo.callback.ErrorCallback;
import sina.mobile.tianqitongstv.transaction.response.BaseResponse;
import sina.mobile.tianqitongstv.transaction.response.ErrorInfo;
import sina.mobile.tianqitongstv.transaction.task.CookieSyncTask;

public class CookieRefresher {
    public static void refreshIfExpired() {
        if (TokenStore.getInstance().isTokenInvalid(AppContext.getAppContext()))
            return;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContext
                .getAppContext());
        // Expiry is kept in epoch seconds, hence the millisecond clock divided by 1000; expiry
        // 10000 at now 7000 leaves 3000, under 3600, so a sync is queued.
        String timeStr = sp.getString("spkey_string_cookie_expiretime", "");
        // sync when no expiry is stored or it is less than an hour away
        if (TextUtils.isEmpty(timeStr) ||
                (Long.parseLong(timeStr) - System.currentTimeMillis() / 1000) < 3600L) {
            DaemonExecutorManager.getInstance().submitPool(
                    new CookieSyncTask(TQTApp.getAppContext(), TokenStore.getInstance().getAccessToken(TQTApp.getAppContext()))
            );
        }
    }

    /**
     * Returns false only for a non-null response without an error; null responses and errored ones
     * return true, with the error sent to the callback if one is given.
     */
    public static boolean deliver(BaseResponse resp, ErrorCallback callback) {
        boolean done = true;

        if (resp != null) {
            if (resp.getError() != null) {
                if (callback != null) {
                    ErrorInfo ei = resp.getError();
                    callback.onError(ei.getRequest(), ei.getErrorCode(), ei.getError());
                }
            } else {
                done = false;
            }
        }

        return done;
    }
}
