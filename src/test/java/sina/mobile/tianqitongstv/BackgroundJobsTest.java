/*
 * Each test gets a fresh application and an emptied StandInServer log. It then starts a job by
 * broadcast, fired alarm, service start or direct call. It checks what the job leaves behind: the
 * default preferences, the scheduled alarm in AlarmManager's shadow, started services, sent
 * broadcasts, or the requests the server received. Work that runs on worker threads is waited for
 * with await, which polls a condition. broadcast only idles the main looper, which flushes
 * receivers but not their background work.
 */
package sina.mobile.tianqitongstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.mobile.tianqitongstv.transaction.weather.WeatherTransactorTest.await;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkInfo;

import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerFactory;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerImpl;
import sina.mobile.tianqitongstv.module.weather.task.NotificationFetchTask;
import sina.mobile.tianqitongstv.service.TQTService;
import sina.mobile.tianqitongstv.transaction.alarm.schedule.UpdateScheduler;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import standin.StandInServer;

/**
 * The jobs that run without a screen, each from its start: the application's start, preference
 * migration, the update alarm, AlarmReceiver's broadcasts, TQTService, notification pop-ups and
 * cache clearing, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
	/**
	 * ALARM is the action of the update alarm's PendingIntent. AUTO_UPDATE and POP are the actions
	 * of the TQTService starts that the tests read back.
	 */
	private static final String ALARM = "sina.mobile.tianqitongstv.broadcast_schedule_auto_update_alarm";
	private static final String AUTO_UPDATE = "sina.mobile.tianqitongstv.intent_schedule_auto_update_alarm";
	private static final String POP = "sina.mobile.tianqitongstv.intent_pop_notification";

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final WeatherSettings settings = WeatherSettings.getInstance(app);
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		// Clearing drops the requests logged by the previous test, so received and await only see
		// this test's requests.
		StandInServer.clear();
	}

	/** Whether the weather feed was asked for city's weather. */
	private static boolean requested(String city) {
		// Only the "city" query parameter of each request to the weather host is compared.
		for (StandInServer.Request r : StandInServer.received("www.weatherfeed.example")) {
			if (city.equals(r.query.get("city"))) {
				return true;
			}
		}
		return false;
	}

	/** The update alarm once it is set (the app's start sets one on a worker thread). */
	private ScheduledAlarm alarm() throws InterruptedException {
		await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// Checking the saved intent's action makes any other alarm fail here instead of being
		// taken for the update alarm.
		assertEquals(ALARM, shadowOf(alarm.operation).getSavedIntent().getAction());
		return alarm;
	}

	private void broadcast(String action) {
		// After the main looper is idled, the receivers' onReceive has run; anything they hand to
		// other threads still needs await.
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstRunWritesTheDefaultsAndTheStartSetsTheAlarm() throws Exception {
		// The window is stored as unpadded "H:M". Its start hour falls in 5..8 and its end is 14
		// hours later at the same minute; a start of 6:37, for example, gives an end of 20:37.
		assertEquals(1.431f, prefs.getFloat("version_code", 0), 0);
		assertEquals("free", prefs.getString("pid", null));
		assertEquals(240, prefs.getInt("minutes_between_update", 0));
		assertEquals("_0123456", prefs.getString("update_days", null));
		assertTrue(prefs.getString("tocken", "").startsWith("ff00"));
		assertNotNull(prefs.getString("first_enter_time", null));
		String[] start = prefs.getString("update_start_time", "").split(":");
		String[] end = prefs.getString("update_end_time", "").split(":");
		int hour = Integer.parseInt(start[0]);
		assertTrue(hour >= 5 && hour <= 8);
		assertEquals(hour + 14, Integer.parseInt(end[0]));
		assertEquals(start[1], end[1]);
		alarm();
	}

	@Test
	public void aNewChannelRerollsTheWindowOnce() throws Exception {
		// The stored channel P001 and the window 1:0 are seeded before migration. Migration must
		// set version_pid to "free", keep pid, reroll the window away from 1:0 and delete the
		// integrateddata_dat file. A second run with the same version and pid must leave a reset
		// 1:0 alone.
		prefs.edit().putString("pid", "P001").putString("version_pid", "P001").putString("update_start_time", "1:0").commit();
		File tts = new File(app.getFilesDir(), "integrateddata_dat");
		assertTrue(tts.createNewFile());
		PreferenceMigrator.migrate(app);
		assertEquals("free", prefs.getString("version_pid", null));
		assertEquals("P001", prefs.getString("pid", null)); // a free build keeps the channel
		assertNotEquals("1:0", prefs.getString("update_start_time", null));
		assertFalse(tts.exists());

		prefs.edit().putString("update_start_time", "1:0").commit();
		PreferenceMigrator.migrate(app); // same version and pid: nothing to do
		assertEquals("1:0", prefs.getString("update_start_time", null));
	}

	@Test
	public void localeChangeRequestsTheCurrentCitysWeather() throws Exception {
		settings.setCurrentCity("CHXX0116");
		broadcast(Intent.ACTION_LOCALE_CHANGED);
		await(() -> requested("CHXX0116"));
	}

	/** Sets the window and interval and returns when the alarm is set for. */
	private long alarmFor(String start, String end, int minutes) throws InterruptedException {
		alarm();
		prefs.edit().putString("update_start_time", start).putString("update_end_time", end)
				.putInt("minutes_between_update", minutes).commit();
		new UpdateScheduler(app).run();
		return alarm().triggerAtTime;
	}

	/**
	 * The expected times zero seconds and milliseconds, so the scheduler must too. Example: at
	 * 14:25, a window of 14:25 to 16:25 every 60 min gives 15:25:00.000. The windows 0:1 to 0:2
	 * and 0:1 to 0:1 hold no later slot today, so they give the next 0:01. The window 0:0 to 0:0
	 * gives the next midnight.
	 */
	@Test
	public void updateAlarmTakesTheNextSlotInsideTheWindowElseTheFirstTomorrow() throws Exception {
		Calendar slot = Calendar.getInstance();
		slot.set(Calendar.SECOND, 0);
		slot.set(Calendar.MILLISECOND, 0);
		String now = slot.get(Calendar.HOUR_OF_DAY) + ":" + slot.get(Calendar.MINUTE);
		String later = slot.get(Calendar.HOUR_OF_DAY) + 2 + ":" + slot.get(Calendar.MINUTE);
		slot.add(Calendar.MINUTE, 60);
		assertEquals(slot.getTimeInMillis(), alarmFor(now, later, 60));

		slot.set(Calendar.HOUR_OF_DAY, 0); // the next 0:01 after now
		slot.set(Calendar.MINUTE, 1);
		// The expected time moves to the next day when 0:01 on slot's date has already passed, for
		// example at 14:25.
		if (slot.getTimeInMillis() < System.currentTimeMillis()) {
			slot.add(Calendar.DAY_OF_MONTH, 1);
		}
		assertEquals(slot.getTimeInMillis(), alarmFor("0:1", "0:2", 240));
		assertEquals(slot.getTimeInMillis(), alarmFor("0:1", "0:1", 240)); // start and end the same
		slot.set(Calendar.MINUTE, 0); // the next midnight, a slot of its own after the roll-over
		if (slot.getTimeInMillis() < System.currentTimeMillis()) {
			slot.add(Calendar.DAY_OF_MONTH, 1);
		}
		assertEquals(slot.getTimeInMillis(), alarmFor("0:0", "0:0", 240));
	}

	@Test
	public void alarmAndBootStartTheAutoUpdate() throws Exception {
		// Both the fired alarm and the boot broadcast must start TQTService with the auto-update
		// action. getNextStartedService takes one start from the queue each call, so the loop
		// reads two separate starts.
		shadowOf(alarms).fireAlarm(alarm());
		shadowOf(Looper.getMainLooper()).idle();
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		for (int i = 0; i < 2; i++) {
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(AUTO_UPDATE, started.getAction());
			assertEquals(TQTService.class.getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void networkBackRefreshesTheCurrentCityAfterFourHours() throws Exception {
		// Wi-Fi is reported as connected, so the connectivity broadcast sees a network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION); // no city yet: the system's or Beijing
		await(() -> requested("CHXX0008"));
		assertEquals("CHXX0008", settings.getCurrentCity());

		settings.setCurrentCity("CHXX0116");
		// With the city's stored time 3 hours back, no refresh happens and no refresh key is
		// written. With it 4 hours back, the city is requested, so the threshold lies between the
		// two.
		settings.setLongValue("CHXX0116", System.currentTimeMillis() - 3 * 3600000L);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertFalse(prefs.contains("spkey_homepage_refreshCHXX0116"));
		settings.setLongValue("CHXX0116", System.currentTimeMillis() - 4 * 3600000L);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		await(() -> requested("CHXX0116"));
	}

	@Test
	public void cityChangedMakesTheSystemCityCurrent() throws Exception {
		// The system settings give a province and a city; the broadcast must map them to CHXX0120,
		// store that as both current and located city, then fetch its weather.
		Settings.System.putString(app.getContentResolver(), "city", "广东省");
		Settings.System.putString(app.getContentResolver(), "area", "深圳市");
		broadcast("com.letv.action.city_changed");
		assertEquals("CHXX0120", settings.getCurrentCity());
		assertEquals("CHXX0120", prefs.getString("locate_citycode", null));
		await(() -> requested("CHXX0120"));
	}

	@Test
	public void autoUpdateRefreshesReportsAndSetsTheNextAlarm() throws Exception {
		// The start-up alarm is cancelled so that the final alarm() check passes only if the
		// service set a new one.
		alarms.cancel(alarm().operation);
		settings.setCurrentCity("CHXX0116");
		Robolectric.buildService(TQTService.class, new Intent(AUTO_UPDATE)).create().startCommand(0, 1);
		await(() -> requested("CHXX0116"));
		// StandInServer.await waits for a request to the stats host, and its "t" parameter must
		// name the automatic refresh.
		assertEquals("tqt_auto_rfr", StandInServer.await("stat.weather.example").query.get("t"));
		alarm();
	}

	private List<Intent> alerts() {
		List<Intent> alerts = new ArrayList<Intent>();
		// getBroadcastIntents lists every broadcast of the test so far, so each call sees the
		// earlier alerts as well.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.stv.message.ALERTMSG".equals(intent.getAction())) {
				alerts.add(intent);
			}
		}
		return alerts;
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void popUpBroadcastsTheAlertOnlyInTheBackground() throws Exception {
		ServiceController<TQTService> service = Robolectric.buildService(TQTService.class,
				new Intent(POP).putExtra("content", "北京10月1日08时00分发布北京 明天晴")).create();
		service.startCommand(0, 1);
		assertTrue(alerts().isEmpty()); // the app is in the foreground

		// Marking the app's process as cached puts it in the background, so the second start must
		// send the alert.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
		service.startCommand(0, 2);
		Intent alert = alerts().get(0);
		assertEquals("sina.mobile.tianqitongstv", alert.getStringExtra("from"));
		// The alert carries a JSON model whose title is the pop-up's content, plus an icon as a
		// Bitmap extra.
		JsonObject model = JsonParser.parseString(alert.getStringExtra("alert_value")).getAsJsonObject();
		assertEquals("北京10月1日08时00分发布北京 明天晴", model.get("title").getAsString());
		assertEquals("天气", model.get("typeName").getAsString());
		assertNotNull((Bitmap) alert.getParcelableExtra("alert_type_icon"));
	}

	private List<String> popUps() {
		List<String> contents = new ArrayList<String>();
		// Reading with getNextStartedService drains the queue, so the next call only returns
		// pop-ups started after this one.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (POP.equals(i.getAction())) {
				contents.add(i.getStringExtra("content"));
			}
		}
		return contents;
	}

	/** Refreshes city as a screen or the service asks; oldLocated: the located city it replaces. */
	private void refresh(String city, String oldLocated) {
		Bundle b = new Bundle();
		b.putString("KEY_STR_REAL_CITY_CODE", city);
		// With no old located city, the original code is the city itself. Otherwise it is
		// "AUTOLOCATE" and the old located code is passed as well. requestWeather must accept the
		// request.
		b.putString("KEY_STR_ORIGINAL_CITY_CODE", oldLocated == null ? city : "AUTOLOCATE");
		b.putString("KEY_STR_OLD_LOCATE_CITY_CODE", oldLocated);
		assertTrue(((WeatherManagerImpl) WeatherManagerFactory.get(app)).requestWeather(null, b, app));
	}

	@Test
	public void notificationsOfTheNotificationCityPopUpOncePerNewItem() throws Exception {
		refresh("CHXX0008", null); // the first city refreshed becomes the notification city
		// The wait ends once the notification ids saved for the city include its code, after which
		// the pop-ups have been started.
		await(() -> prefs.getString("notification_data_ids", "").contains("CHXX0008"));
		List<String> shown = popUps(); // the warning and tomorrow's weather, not types 1 and 3
		assertEquals(2, shown.size());
		assertTrue(shown.get(0).endsWith("发布北京 大风蓝色预警"));
		assertTrue(shown.get(1).contains("发布北京 明天"));

		new NotificationFetchTask(app, null, "CHXX0008").run(); // the same list again
		assertTrue(popUps().isEmpty());

		// a new item without a publish time pops up once too
		String list = "forecast.weather-service.example/app/notification/list.php";
		// end_time is in seconds since the epoch, one hour ahead, so the item is still current.
		long end = System.currentTimeMillis() / 1000 + 3600;
		// handle returns the handler it replaces. Passing that back in finally restores the
		// default list for later tests, even if an assertion fails.
		StandInServer.Handler served = StandInServer.handle(list, r -> StandInServer.Response.text(200,
				"{\"cityname\":\"北京\",\"list\":[{\"id\":\"n1\",\"type\":4,\"title\":\"明天晴\",\"end_time\":\"" + end + "\"}]}"));
		try {
			new NotificationFetchTask(app, null, "CHXX0008").run();
			// A new id pops up once even with no publish time, and a second fetch of the same list
			// pops up nothing.
			assertEquals(List.of("Beijing发布北京 明天晴"), popUps());
			new NotificationFetchTask(app, null, "CHXX0008").run();
			assertTrue(popUps().isEmpty());
		} finally {
			StandInServer.handle(list, served);
		}
	}

	@Test
	public void aNewLocatedCityClearsTheLocatedCitysCache() throws Exception {
		File cit = new File(app.getFilesDir(), "AUTOLOCATE.cit"), mcit = new File(app.getFilesDir(), "AUTOLOCATE.mcit");
		assertTrue(cit.createNewFile() && mcit.createNewFile());
		refresh("CHXX0116", "CHXX0008");
		// Refreshing with an old located city must delete both of the located city's cache files.
		// The test waits because the refresh finishes off this thread.
		await(() -> !cit.exists() && !mcit.exists());
	}
}
