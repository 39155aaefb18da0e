/*
 * Drives WeiboLogin.login against StandInServer, which records the app's registration requests to
 * the CREATE host, and checks what TokenStore keeps afterwards. Each test chooses the phone's
 * device id and, through the static SsoHandler.setAccount, whether a Weibo account is signed in.
 * It then calls login, which starts the login and drains the main looper and the daemon pool so
 * the asynchronous steps finish before the assertions. The assertions read three things: the
 * server's request log, TokenStore and the token preferences. setUp clears the log and the account
 * before every test.
 */
package sina.mobile.tianqitongstv.transaction.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import sina.mobile.tianqitongstv.TQTApp;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceFiles;
import sina.mobile.tianqitongstv.module.core.task.DaemonExecutorManager;
import sina.mobile.tianqitongstv.module.token.TokenStore;
import standin.StandInServer;

/**
 * WeiboLogin as MainActivity starts it, on the Weibo sign-in stand-in, registering the app uid
 * with the stand-in server. Weibo's own servers are not rebuilt: their requests fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TQTApp.class)
public class WeiboLoginTest {
    /**
     * Host the registration requests go to; StandInServer.await and received look requests up by
     * it.
     */
    private static final String CREATE = "weather-api.example";
    private final Application app = RuntimeEnvironment.getApplication();
    private final TokenStore store = TokenStore.getInstance();
    private SsoHandler ssoHandler;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Empties the request log so received(CREATE) counts only this test's requests.
        StandInServer.clear();
        // The signed-in account is static on SsoHandler, so it is reset to none before each test;
        // signIn sets it again.
        SsoHandler.setAccount(null);
        // Grants READ_PHONE_STATE so the app may read the device id that setDeviceId sets.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Builds the SsoHandler that WeiboLogin is given, on a plain Activity that is created but
        // never started.
        ssoHandler = new SsoHandler(Robolectric.buildActivity(Activity.class).get(),
                new AuthInfo(app, "YOUR_WEIBO_APP_KEY", "http://weather.example", null));
    }

    private void setDeviceId() {
        // Tests that skip this call leave the device without an id, which failedRegistration
        // relies on.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000011");
    }

    private static void signIn() {
        Bundle account = new Bundle();
        // expires_in is a string of seconds, 86400 being one day; uid 5550001 is what the
        // registration later carries as wid.
        account.putString("access_token", "2.00signed");
        account.putString("expires_in", "86400");
        account.putString("uid", "5550001");
        SsoHandler.setAccount(account);
    }

    /** Logs in and runs the main looper's posts and the daemon pool's tasks until both rest. */
    private void login() throws Exception {
        new WeiboLogin(ssoHandler).login();
        // Three rounds: each idles the main looper, then submits a no-op to the daemon pool and
        // waits up to 30 seconds for it, so work handed from one side to the other gets a chance
        // to run; a pool that never reaches the task fails the test.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch done = new CountDownLatch(1);
            DaemonExecutorManager.getInstance().submitPool(done::countDown);
            assertTrue(done.await(30, TimeUnit.SECONDS));
        }
    }

    /** HttpHelper's log of requests that failed to connect. */
    private static long networkFailures() {
        // Counts every matching entry in the whole log, so callers compare counts before and after
        // a step rather than absolute ones.
        return ShadowLog.getLogsForTag("TQT").stream().filter(l -> l.msg.equals("Network: Network Exception")).count();
    }

    /** No account: quick, then guest, then the device registered; the same tid comes again. */
    @Test
    public void withoutAccountRegistersDevice() throws Exception {
        setDeviceId();
        login();
        // The first login sends one registration with the device id as uid; await blocks until it
        // arrives.
        assertEquals("860000000000011", StandInServer.await(CREATE).query.get("uid"));
        String tid = store.getTqtUid(app);
        assertFalse(tid.isEmpty());
        // After a successful registration the uid is also kept as the previous uid.
        assertEquals(tid, store.getTqtUidPre(app));
        login();
        // A second login registers again instead of reusing the stored uid, and gets the same tid
        // back.
        assertEquals(2, StandInServer.received(CREATE).size());
        assertEquals(tid, store.getTqtUid(app));
        // Without an account no valid token is ever stored.
        assertTrue(store.isTokenInvalid(app));
    }

    /**
     * Signed in: unbound takes the guest token; with an app uid full authorization stores the token
     * and starts the cookie refresh, whose request to Weibo's login server fails and is logged
     * (registering nothing for the same account); without one the quick path registers the Weibo uid.
     */
    @Test
    public void signedIn() throws Exception {
        setDeviceId();
        signIn();
        // With unbind set, the signed-in account is not used for the token and a guest token is
        // taken, while the registration still carries the Weibo uid as wid.
        PreferenceFiles.getTokenPreferences(app).edit().putBoolean("unbind", true).commit();
        login();
        assertTrue(store.isTokenGuest(app));
        assertEquals("5550001", StandInServer.await(CREATE).query.get("wid"));
        String tid = store.getTqtUid(app);
        assertFalse(tid.isEmpty());

        // Baselines taken before the second login, since both the log and the static counter keep
        // counts from earlier steps.
        long failures = networkFailures();
        int full = SsoHandler.fullAuthorizations;
        login();
        assertEquals(full + 1, SsoHandler.fullAuthorizations);
        assertFalse(store.isTokenInvalid(app));
        assertEquals("2.00signed", store.getAccessToken(app));
        // A tqt uid is already stored, so no second registration is sent.
        assertEquals(1, StandInServer.received(CREATE).size());
        assertEquals(failures + 1, networkFailures());
        // The failed cookie refresh leaves no expiry time behind.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("spkey_string_cookie_expiretime", ""));

        // Clearing unbind and the stored uid sends login down the quick path, which registers
        // again and gets the first round's tid.
        PreferenceFiles.getTokenPreferences(app).edit().putBoolean("unbind", false).remove("tqt_uid").commit();
        login();
        assertEquals(2, StandInServer.received(CREATE).size());
        assertEquals(tid, store.getTqtUid(app));
    }

    /** No device id: the registration is refused, the account cleared and a guest token taken. */
    @Test
    public void failedRegistration() throws Exception {
        signIn();
        // A previous uid set beforehand, to show that it survives the failed registration.
        store.saveTqtUidPre("700009", app);
        // the start's fallback id (PreferenceMigrator's tempimei) is gone too
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("tempimei").commit();
        login();
        // With neither the device id nor the fallback id available, the server answers 400.
        assertEquals(400, StandInServer.await(CREATE).status);
        assertEquals("", store.getTqtUid(app));
        assertEquals("700009", store.getTqtUidPre(app));
        assertTrue(store.isTokenGuest(app));
    }
}
