/*
 * Drives account sign-in through the Weibo SDK and mirrors the result into TokenStore. login picks
 * a path from the stored TQT uid: with none, a guest fetch when the account is unbound or quick
 * authorization otherwise; with one, full authorization. A failed or cancelled quick or full
 * authorization falls back to loginAsGuest. Successful authorizations store token, expiry, account
 * uid, a cleared guest flag and token time, and record the quick-auth count and time in
 * QuickAuthPrefs. registerUid sends a uid, with a LoginCallback, to a background UserCreateTask.
 */
package sina.mobile.tianqitongstv.transaction.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.GuestUserInfo;
import com.sina.weibo.sdk.auth.sso.IGuestUserInfoListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

import sina.mobile.tianqitongstv.TQTApp;
import sina.mobile.tianqitongstv.module.token.TokenStore;
import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.core.task.DaemonExecutorManager;
import sina.mobile.tianqitongstv.module.util.DeviceInfo;
import sina.mobile.tianqitongstv.module.util.QuickAuthPrefs;
import sina.mobile.tianqitongstv.transaction.task.UserCreateTask;
import sina.mobile.tianqitongstv.transaction.task.UserSyncTask;

public class WeiboLogin {

    /**
     * Weibo app key read once at class load and passed to the guest-info request.
     */
    private static final String appKey = DeviceInfo.getAppId();

    private SsoHandler ssoHandler;

    public WeiboLogin(SsoHandler ssoHandler) {
        this.ssoHandler = ssoHandler;
    }

    /******************************************** 登录 ********************************************/

    public static void loginAsGuest(SsoHandler handler) {
        // Requests guest credentials asynchronously; both listener branches register a uid, taking
        // the device id when no uid is available.
        try {
            handler.fetchGuestUserInfoAsync("YOUR_GUEST_APP_ID",
                    "YOUR_GUEST_APP_SECRET",
                    appKey,
                    new IGuestUserInfoListener() {

                        @Override
                        public void onGuestUserInfoRetrievedFailed(WeiboException e) {
                            TokenStore tokenStore = TokenStore.getInstance();

                            // With an existing access token the user is treated as signed in right
                            // away, yet registration still runs below.
                            if (!TextUtils.isEmpty(tokenStore.getAccessToken(TQTApp.getAppContext())))
                                onLoginDone();

                            // Falls back to the uid of the stored account, or the device id when
                            // none is stored, so a TQT uid can still be created after the guest
                            // fetch fails.
                            String uid = tokenStore.getAccountUid(TQTApp.getAppContext());

                            registerUid(
                                    (TextUtils.isEmpty(uid)) ? DeviceInfo.getDeviceId(TQTApp.getAppContext()) : uid,
                                    new LoginCallback() {

                                        @Override
                                        public void onSuccess(String uid) {
                                            saveUid(uid);
                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    });
                        }

                        @Override
                        public void onGuestUserInfoRetrieved(GuestUserInfo guestUserInfo) {
                            String token = guestUserInfo.getToken();
                            String uid = guestUserInfo.getUid();

                            TokenStore tokenStore = TokenStore.getInstance();
                            // Registration starts before the token check below, so it runs even
                            // when a real login's token is kept.
                            registerUid(
                                    (TextUtils.isEmpty(uid)) ? DeviceInfo.getDeviceId(TQTApp.getAppContext()) : uid,
                                    new LoginCallback() {

                                        @Override
                                        public void onSuccess(String uid) {
                                            saveUid(uid);
                                        }

                                        @Override
                                        public void onFailure() {

                                        }
                                    });
                            // Only an empty or guest token is replaced, so a token from a real
                            // Weibo login survives a later guest fetch.
                            if (TextUtils.isEmpty(tokenStore.getAccessToken(TQTApp.getAppContext())) ||
                                    tokenStore.isTokenGuest(TQTApp.getAppContext())) {
                                tokenStore.saveAccessToken(token, TQTApp.getAppContext());

                                tokenStore.saveAccountUid(guestUserInfo.getUid(), TQTApp.getAppContext());
                                tokenStore.setTokenGuest(true, TQTApp.getAppContext());
                                tokenStore.saveTokenTime(System.currentTimeMillis(), TQTApp.getAppContext());
                            }

                            QuickAuthPrefs.saveQuickAuthCount(TQTApp.getInstance().getApplicationContext(), 1L);
                            QuickAuthPrefs.saveQuickAuthDoneTime(TQTApp.getInstance().getApplicationContext(), System.currentTimeMillis());

                            onLoginDone();
                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * Clears the stored TQT uid first, so getTqtUid reads empty until a callback stores one again,
     * then queues UserCreateTask with the uid and callback on the daemon pool.
     */
    public static void registerUid(String uid, LoginCallback callback) {
        TokenStore.getInstance().removeTqtUid(TQTApp.getAppContext());

        DaemonExecutorManager.getInstance().submitPool(new UserCreateTask(uid, callback));
    }

    /**
     * Writes the uid as both the current and the previous TQT uid.
     */
    public static void saveUid(String uid) {
        TokenStore tokenStore = TokenStore.getInstance();
        tokenStore.saveTqtUid(uid, TQTApp.getAppContext());
        tokenStore.saveTqtUidPre(uid, TQTApp.getAppContext());
    }

    private static void onLoginDone() {
    }

    /**
     * Chooses the path from the TQT uid only; the Weibo aid lookup below runs right after the
     * asynchronous login starts, not after it finishes, and any exception it throws is printed and
     * ignored.
     */
    public void login() {
        TokenStore tokenStore = TokenStore.getInstance();

        if (TextUtils.isEmpty(tokenStore.getTqtUid(TQTApp.getAppContext()))) {
            // Without a TQT uid, an unbound account goes straight to the guest flow; otherwise
            // quick authorization is tried first.
            if (tokenStore.isUnbound(TQTApp.getAppContext())) {
                loginAsGuest(ssoHandler);
            } else {
                quickLogin();
            }
        } else {
            weiboLogin();
        }

        try {
            String aid = Utility.getAid(TQTApp.getAppContext(), "YOUR_WEIBO_APP_KEY");
            if (!TextUtils.isEmpty(aid)) {
                tokenStore.saveAccountAid(aid, TQTApp.getAppContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attempts one-step authorization; an SDK error or cancel goes to the guest flow, as does a
     * failed uid registration once the account has been cleared.
     */
    private void quickLogin() {
        LoginCallback callback = new LoginCallback() {

            @Override
            public void onSuccess(String uid) {
                saveUid(uid);
            }

            @Override
            public void onFailure() {
                TokenStore.getInstance().clearAccount(TQTApp.getAppContext());
                loginAsGuest(ssoHandler);
            }
        };

        ssoHandler.quickAuthorizeAsync(new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
                loginAsGuest(ssoHandler);
            }

            @Override
            public void onComplete(Bundle values) {
                String token = values.getString("access_token");
                String expiresIn = values.getString("expires_in");
                String uid = values.getString("uid");

                TokenStore tokenStore = TokenStore.getInstance();
                tokenStore.saveAccessToken(token, TQTApp.getAppContext());
                tokenStore.saveExpiresIn(expiresIn, TQTApp.getAppContext());
                tokenStore.saveAccountUid(uid, TQTApp.getAppContext());
                tokenStore.setTokenGuest(false, TQTApp.getAppContext());
                tokenStore.saveTokenTime(System.currentTimeMillis(), TQTApp.getAppContext());

                QuickAuthPrefs.saveQuickAuthCount(TQTApp.getInstance().getApplicationContext(), 1L);
                QuickAuthPrefs.saveQuickAuthDoneTime(TQTApp.getInstance().getApplicationContext(), System.currentTimeMillis());

                // Runs after the token is saved, since refreshIfExpired reads the token from
                // TokenStore for its validity check and the sync task.
                CookieRefresher.refreshIfExpired();

                // Reports the Weibo uid via UserSyncTask, then registers it with the callback that
                // falls back to the guest flow on failure.
                reportUid(uid);

                registerUid(uid, callback);

                onLoginDone();
            }

            @Override
            public void onCancel() {
                loginAsGuest(ssoHandler);
            }
        });
    }

    /**
     * Full interactive authorization; unlike quickLogin it neither reports the uid nor falls back
     * when registration fails, and its registration callback saves only the current TQT uid.
     */
    private void weiboLogin() {
        ssoHandler.authorize(new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
                loginAsGuest(ssoHandler);
                onLoginDone();
            }

            @Override
            public void onComplete(Bundle values) {
                String token = values.getString("access_token");
                String expiresIn = values.getString("expires_in");
                String uid = values.getString("uid");

                TokenStore tokenStore = TokenStore.getInstance();

                // Read before saveAccountUid below overwrites it; registration runs only when the
                // uid is non-empty and differs, e.g. stored 123 and returned 123 skips it.
                String oldUid = tokenStore.getAccountUid(AppContext.getAppContext());

                if (!TextUtils.isEmpty(uid) && !uid.equals(oldUid)) {
                    registerUid(uid, new LoginCallback() {

                        @Override
                        public void onSuccess(String uid) {
                            TokenStore.getInstance().saveTqtUid(uid, AppContext.getAppContext());
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }

                tokenStore.saveAccessToken(token, TQTApp.getAppContext());
                tokenStore.saveExpiresIn(expiresIn, TQTApp.getAppContext());
                tokenStore.saveAccountUid(uid, TQTApp.getAppContext());
                tokenStore.setTokenGuest(false, TQTApp.getAppContext());
                tokenStore.saveTokenTime(System.currentTimeMillis(), TQTApp.getAppContext());

                QuickAuthPrefs.saveQuickAuthCount(TQTApp.getInstance().getApplicationContext(), 1L);
                QuickAuthPrefs.saveQuickAuthDoneTime(TQTApp.getInstance().getApplicationContext(), System.currentTimeMillis());

                CookieRefresher.refreshIfExpired();

                onLoginDone();
            }

            @Override
            public void onCancel() {
                loginAsGuest(ssoHandler);
                onLoginDone();
            }
        });
    }

    /**
     * Queues a UserSyncTask carrying the Weibo uid on the daemon pool.
     */
    private void reportUid(String uid) {
        DaemonExecutorManager.getInstance().submitPool(new UserSyncTask(uid));
    }

    /**
     * Receives the outcome of a uid registration started by registerUid.
     */
    public interface LoginCallback {

        void onSuccess(String uid);

        void onFailure();
    }
}
