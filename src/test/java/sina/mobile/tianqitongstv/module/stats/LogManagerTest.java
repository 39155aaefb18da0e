/*
 * Tests the statistics paths set up by AppContext.init: the event database, beacon uploads, signed
 * stat pings, encrypted crash and package uploads, device-info sync, the preference snapshot
 * store, the WBAgent calls and the crash handler. Each test starts StandInServer, grants the
 * phone-state permission with a fixed device id, and takes the StatsManager from
 * LogManagerProvider. Most of the work happens on background threads or the main looper, so
 * waitFor polls a condition while idling the main looper. count queries the StatReporter store's
 * database directly, and event pulls one event's attributes out of an uploaded beacon.
 */
package sina.mobile.tianqitongstv.module.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.sina.weibo.sdk.statistic.WBAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import sina.mobile.tianqitongstv.module.c.facade.ActivityTracker;
import sina.mobile.tianqitongstv.module.c.facade.PrefsFacade;
import sina.mobile.tianqitongstv.module.c.facade.StatsFacade;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceFiles;
import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.stats.beacon.report.DeviceInfo;
import sina.mobile.tianqitongstv.module.stats.beacon.report.StatReporter;
import sina.mobile.tianqitongstv.module.stat.util.LogConfig;
import sina.mobile.tianqitongstv.module.stats.manager.CrashHandler;
import sina.mobile.tianqitongstv.module.stats.manager.StatsManager;
import sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider;
import sina.mobile.tianqitongstv.module.token.TokenStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
	private final Application context = RuntimeEnvironment.getApplication();
	private StatsManager manager;

	/** The app has started as TQTApp starts it, in a fresh process (FreshProcess). */
	@Before
	public void start() throws Exception {
		// The permission and device id are set before AppContext.init, so anything read from
		// TelephonyManager from then on sees them.
		shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		StandInServer.start();
		AppContext.init(context);
		manager = (StatsManager) LogManagerProvider.getLogManager(context);
	}

	@After
	public void stop() {
		StandInServer.stop();
	}

	/**
	 * Polls every 20 ms for up to 10 s, idling the main looper each round so that work posted
	 * there can run; past the deadline the assert fails with "timed out".
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * StatReporter.getStore() can be null until the store exists, which is why waitFor conditions
	 * test it before calling count.
	 */
	private static int count(String sql) {
		Cursor c = StatReporter.getStore().getDatabase().rawQuery(sql, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * Returns the attributes of the first event with that id, or null when none matches.
	 */
	private static JSONObject event(JSONArray events, String id) throws Exception {
		for (int i = 0; i < events.length(); i++) {
			if (events.getJSONObject(i).getString("event_id").equals(id)) {
				return events.getJSONObject(i).getJSONObject("attributes");
			}
		}
		return null;
	}

	@Test
	public void initDatabaseStartsASessionAndWriteLogKeepsTheEvent() throws Exception {
		manager.initDatabase();
		manager.writeLog("272");
		waitFor(() -> StatReporter.getStore() != null
				&& count("select * from events where event_id = '272' and tag = 'useraction'") == 1);
		assertEquals(1, count("select * from launch"));
		assertTrue(context.getDatabasePath("SinaStatistics.db").exists());
	}

	@Test
	public void reportPreferencesUploadsTheBeaconAndDeletesRowsOnlyAfter200() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Stored as "5:5"; the beacon must report it zero-padded as "05:05".
		prefs.edit().putString("update_start_time", "5:5").putString("update_end_time", "19:45").commit();
		TokenStore.getInstance().saveAccountUid("weibo1", context);
		TokenStore.getInstance().saveTqtUid("tqt1", context);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, true);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
		// This SIM operator must show up as the carrier asserted in the beacon header below.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		// the device had this network and SIM from its start: the beacon's cached header goes
		for (Class<?> c : new Class<?>[] { DeviceInfo.class, StatReporter.class }) {
			Field cached = c.getDeclaredField("instance");
			cached.setAccessible(true);
			// Clearing the cached instances makes the header be built again with the network and
			// SIM set above.
			cached.set(null, null);
		}

		// no collector reachable: the upload fails and the rows stay for the next one
		String port = System.getProperty("http.proxyPort");
		StandInServer.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		manager.reportPreferences();
		manager.writeLog("27C");
		waitFor(() -> StatReporter.getStore() != null && count("select * from events where event_id = '27C'") == 1);
		CountDownLatch uploaded = new CountDownLatch(1);
		// AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in order, so once this countDown has
		// run, every task queued before it has finished; the main looper is then idled to run what
		// they posted.
		AsyncTask.SERIAL_EXECUTOR.execute(uploaded::countDown);
		uploaded.await();
		shadowOf(Looper.getMainLooper()).idle();

		// Second upload with the server back up; the rows kept from the failed attempt must go out
		// with it.
		StandInServer.start();
		manager.reportPreferences();
		StandInServer.Request beacon = StandInServer.await("m.beacon.example");
		assertEquals(200, beacon.status);
		assertEquals("gzip", beacon.headers.getFirst("Content-Encoding"));
		JSONObject json = new JSONObject(beacon.body);
		assertEquals("中国联通", json.getJSONObject("header").getString("carrier"));
		assertEquals("tq", json.getJSONObject("header").getString("chwm"));
		JSONArray events = json.getJSONObject("body").getJSONArray("event");
		// Two rounds of 36 preference events plus the 27C event: nothing from the failed upload
		// was lost.
		assertEquals(2 * 36 + 1, events.length());
		assertEquals("05:05", event(events, "44F").getString("state"));
		assertEquals("19:45", event(events, "44G").getString("state"));
		assertEquals("f_12345_12:04", event(events, "44B").getString("state"));
		assertEquals("weibo1", event(events, "47F").getString("state"));
		assertEquals("tqt1", event(events, "47G").getString("state"));
		// An event with nothing stored carries the state "empty".
		assertEquals("empty", event(events, "47H").getString("state"));
		// Rows are deleted only after the 200 response, so the table is now expected to empty.
		waitFor(() -> count("select * from events") == 0);
	}

	@Test
	public void statPingCarriesItsTypeAndAValidSign() throws Exception {
		manager.reportManualRefresh();
		StandInServer.Request ping = StandInServer.await("stat.weather.example");
		assertEquals("/app/overall/stat.php", ping.path);
		assertEquals("tqt_manual_rfr", ping.query.get("t"));
		assertNotNull(ping.query.get("ts"));
		// resolution is the display's width and height joined by "*".
		assertEquals(ping.query.get("resolution"), context.getResources().getDisplayMetrics().widthPixels + "*"
				+ context.getResources().getDisplayMetrics().heightPixels);
		// StandInServer.signed checks the signature carried in the query parameters.
		assertTrue(StandInServer.signed(ping.query));
		assertEquals(200, ping.status);
	}

	@Test
	public void crashReportAndPackageListAreUploadedEncryptedAndSigned() throws Exception {
		LogConfig.encryptLogs = false; // only the log file is written in clear then
		try {
			manager.reportCrash("#report");
			manager.reportPackages();
			waitFor(() -> StandInServer.received("upload.weather.example").size() == 2);
		} finally {
			LogConfig.encryptLogs = true;
		}
		Set<String> methods = new HashSet<String>();
		for (StandInServer.Request r : StandInServer.received("upload.weather.example")) {
			methods.add(r.query.get("method"));
			// The crash upload carries its content in the imei field and the package upload in
			// pkg; neither may contain its clear text, and each must have a zkk field and a valid
			// signature.
			String sent = r.form.get("crash.upload".equals(r.query.get("method")) ? "imei" : "pkg");
			assertFalse(sent.isEmpty() || sent.contains("report") || sent.contains("pkgName"));
			assertNotNull(r.form.get("zkk"));
			assertTrue(StandInServer.signed(r.form));
			assertEquals(200, r.status);
		}
		assertEquals(new HashSet<String>(Arrays.asList("crash.upload", "userinfo.upload")), methods);
	}

	@Test
	public void statsSyncSendsTheDeviceInfo() throws Exception {
		StatsFacade.getInstance().sync();
		StandInServer.Request minfo = StandInServer.await("api.weatherlog.example");
		assertEquals(200, minfo.status);
		assertEquals("free", minfo.query.get("wm"));
		// wm and from are sent both in the query and in the form, with the same values, and
		// mobile_type is the device model.
		assertEquals("free", minfo.form.get("wm"));
		assertEquals(minfo.query.get("from"), minfo.form.get("from"));
		assertEquals(android.os.Build.MODEL, minfo.form.get("mobile_type"));
	}

	@Test
	public void prefsFacadeFillsTheStatsStoreAndFlushSendsAndClearsIt() throws Exception {
		SharedPreferences store = PreferenceFiles.getStatsPreferences(context);
		// TQTApp registered PrefsFacade at start, which snapshots the tracked preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// s3a appearing shows that the start-up snapshot has been taken, and used_tts_id is
		// mirrored in it under siocutp.
		waitFor(() -> store.contains("s3a"));
		assertEquals(prefs.getString("used_tts_id", ""), store.getString("siocutp", null));
		// changes made once the listener is registered reach the store
		int[] n = { 0 };
		// Commits a fresh value each round until one reaches the store, which also covers a
		// listener that registers late.
		waitFor(() -> prefs.edit().putString("used_tts_id", "tts" + n[0]++).commit()
				&& store.getString("siocutp", "").startsWith("tts"));
		PrefsFacade.getInstance().increaseByOne("syxl");
		PrefsFacade.getInstance().increaseBy("syxl", 2);
		PrefsFacade.getInstance().setString("sdr", "1920x1080");
		// increaseByOne and then increaseBy 2 leave syxl at 3.
		waitFor(() -> store.getInt("syxl", 0) == 3 && store.contains("sdr"));

		// flush posts the store as JSON with every value as a string, including a uid equal to the
		// form's uid, and then removes the sent keys from the store.
		PrefsFacade.getInstance().flush();
		StandInServer.Request sent = StandInServer.await("forecast.weatherdata.example");
		assertEquals(200, sent.status);
		JSONObject content = new JSONObject(sent.form.get("content"));
		assertEquals("3", content.getString("syxl"));
		assertEquals("false", content.getString("biuaa"));
		assertTrue(content.getString("siocutp").startsWith("tts"));
		assertEquals("1920x1080", content.getString("sdr"));
		assertEquals("f_12345_12:04", content.getString("s1a"));
		assertEquals(sent.form.get("uid"), content.getString("uid"));
		waitFor(() -> !store.contains("syxl") && !store.contains("sdr") && !store.contains("siocutp"));
	}

	@Test
	public void weiboAgentGetsTheAppKeyAndEvents() throws Exception {
		manager.initAppKey();
		manager.trackEvent(context, "279");
		// initAppKey gives WBAgent its key and channel "free"; tracked events stay pending until
		// uploadLogs sends them.
		waitFor(() -> WBAgent.pendingEvents.contains("279") && "free".equals(WBAgent.channel));
		manager.uploadLogs();
		waitFor(() -> WBAgent.uploadedEvents.contains("279"));
		assertEquals("YOUR_WEIBO_APP_KEY", WBAgent.appKey);
	}

	@Test
	public void uncaughtExceptionReportsTheActivityStackAndHandsOver() throws Exception {
		List<Throwable> handedOver = new ArrayList<Throwable>();
		Field previous = CrashHandler.class.getDeclaredField("defaultHandler");
		previous.setAccessible(true);
		// Replaces the handler that CrashHandler passes crashes on to, so the crash lands in
		// handedOver.
		previous.set(null, (Thread.UncaughtExceptionHandler) (t, e) -> handedOver.add(e));
		// Kept so it can be restored afterwards, since the crashing thread's exception goes
		// through a process-wide handler.
		Thread.UncaughtExceptionHandler jvmDefault = Thread.getDefaultUncaughtExceptionHandler();
		ActivityTracker tracker = new ActivityTracker(context);
		tracker.enable();
		Activity shown = Robolectric.buildActivity(Activity.class).get();
		Activity closed = Robolectric.buildActivity(Activity.class).get();
		// A repeat register still returns true but adds no second entry, as the report's stack
		// lists shown once; unregister returns true only the first time.
		assertTrue(tracker.register(shown) && tracker.register(shown) && tracker.register(closed));
		assertTrue(tracker.unregister(closed));
		assertFalse(tracker.unregister(closed));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LogConfig.encryptLogs = false; // the log file holds the report in clear, so that it can be read here
		try {
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			crashing.start();
			// The uncaught exception handler runs on the dying thread before it ends, so join
			// returns only after the report has been made.
			crashing.join();
			assertFalse(StandInServer.await("upload.weather.example").form.get("imei").contains("boom"));
			String report = new String(Files.readAllBytes(Paths.get(LogConfig.getLogPath(context))), "utf-8");
			assertTrue(report.contains("IllegalStateException: boom"));
			// The report ends with the activity stack, shown at index 0, followed by "#end".
			assertTrue(report.endsWith("#activity_stack:\n0:" + shown + "\n#end"));
		} finally {
			LogConfig.encryptLogs = true;
			Thread.setDefaultUncaughtExceptionHandler(jvmDefault);
		}
		// After reporting, CrashHandler passes the original throwable on to the previous handler.
		assertEquals("boom", handedOver.get(0).getMessage());
	}
}
