/*
 * Before each test's application is set up, the plugin waits until threads from the previous test
 * stop running app code. It then nulls every static field in CLEARED and gives every holder
 * INSTANCE in RENEWED a newly constructed object. Entries are "class#field" strings, resolved
 * through this plugin's class loader without running static initialisers. Any missing class, field
 * or constructor, or an interrupt while waiting, fails the setup with IllegalStateException, so a
 * test never runs against the last application's singletons.
 */
package sina.mobile.tianqitongstv;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it creates each test's application, inside the test's sandbox.
 * It gives every test a fresh process as a device would: the app's singletons, which keep the
 * Context and state of the first application that reached them, are cleared so that they are
 * made again for the new application, once the work that the last test started is done.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
	/** Static fields set back to null. */
	private static final String[] CLEARED = {
			"sina.mobile.tianqitongstv.module.core.AppContext#appContext",
			"sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider#logManager",
			"sina.mobile.tianqitongstv.module.stats.manager.CrashHandlerProvider#crashHandler",
			"sina.mobile.tianqitongstv.module.stats.manager.PrefManager#appContext",
			"sina.mobile.tianqitongstv.module.stats.manager.AppInfoReporter#appContext",
			"sina.mobile.tianqitongstv.module.stats.beacon.report.StatReporter#instance",
			"sina.mobile.tianqitongstv.module.stats.beacon.report.StatReporter#store",
			"sina.mobile.tianqitongstv.module.stats.beacon.report.DeviceInfo#instance",
			"sina.mobile.tianqitongstv.module.stats.beacon.report.DeviceInfo#appContext",
			"sina.mobile.tianqitongstv.module.stats.db.StatsDatabaseHelper#sInstance",
			"sina.mobile.tianqitongstv.module.cache.CacheManager#instance",
			"sina.mobile.tianqitongstv.module.locate.manager.LocateManager#client",
			"sina.mobile.tianqitongstv.module.locate.manager.AMapLocateManager#amapClient",
			"sina.mobile.tianqitongstv.module.locate.utility.CityLocator#instance",
			"sina.mobile.tianqitongstv.module.weather.provider.WeatherDbHelper#instance",
			"sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerFactory#instance",
			"sina.mobile.tianqitongstv.module.weather.manager.WarningManagerFactory#instance",
			"sina.mobile.tianqitongstv.module.weather.manager.AirQualityManagerFactory#instance",
			"sina.mobile.tianqitongstv.module.weather.data.WeatherCacheManager#instance",
			"sina.mobile.tianqitongstv.module.weather.data.LifeIndexCache#instance",
			"sina.mobile.tianqitongstv.module.weather.data.RecordListCache#instance",
			"sina.mobile.tianqitongstv.transaction.alarm.manager.AlarmUpdaterFactory#instance",
			"sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings#instance",
			"sina.mobile.tianqitongstv.util.SoundEffectManager#instance",
			"sina.mobile.tianqitongstv.util.AlertUtil#dialog",
			"android.support.v4.content.LocalBroadcastManager#mInstance",
			"sina.mobile.tianqitongstv.transaction.voice.engine.SpeechEngineHolder#engine",
			"com.amap.api.location.LocationManagerProxy#instance",
			"com.sina.deviceidjnisdk.DeviceIdFactory#instance",
	};

	/** Holder fields given a new instance of their class. */
	private static final String[] RENEWED = {
			"sina.mobile.tianqitongstv.module.locate.manager.AMapLocateManager$AMapLocateManagerHolder#INSTANCE",
			"sina.mobile.tianqitongstv.module.c.facade.StatsFacade$Holder#INSTANCE",
			"sina.mobile.tianqitongstv.module.c.facade.PrefsFacade$Holder#INSTANCE",
	};

	@Override
	public void onSetupApplicationState() {
		try {
			// Waiting comes first: a thread still running after the fields were cleared could make
			// a singleton again for the old application.
			awaitQuiet();
			for (String name : CLEARED) {
				field(name).set(null, null);
			}
			for (String name : RENEWED) {
				Field f = field(name);
				// The holder field's declared type must have a no-argument constructor; it is made
				// accessible because such constructors may be private.
				Constructor<?> c = f.getType().getDeclaredConstructor();
				c.setAccessible(true);
				f.set(null, c.newInstance());
			}
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Waits, at most 20 seconds, until no thread has run the app's code for 150 ms: the work that
	 * the last test started is done and cannot make a singleton again for the old application.
	 */
	private static void awaitQuiet() throws InterruptedException {
		// The loop polls every 50 ms and needs three quiet checks in a row, about 150 ms. Any busy
		// check sets the count back to 0, and after 20 s it returns without error even if threads
		// are still busy.
		long end = System.currentTimeMillis() + 20000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			quiet = busy() ? 0 : quiet + 1;
		}
	}

	private static boolean busy() {
		// A thread counts as busy only when it is RUNNABLE or BLOCKED with a frame in the app's
		// package. Waiting or sleeping threads, such as idle pool workers, never count, and the
		// calling thread is skipped.
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			Thread.State state = e.getKey().getState();
			if (e.getKey() != Thread.currentThread() && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
				for (StackTraceElement frame : e.getValue()) {
					if (frame.getClassName().startsWith("sina.mobile.tianqitongstv.")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static Field field(String name) throws ReflectiveOperationException {
		String[] parts = name.split("#");
		// Passing false to forName leaves the class uninitialised, so resolving a field runs no
		// static initialiser that could build a singleton. setAccessible is needed because the
		// fields are private.
		Field f = Class.forName(parts[0], false, FreshProcess.class.getClassLoader()).getDeclaredField(parts[1]);
		f.setAccessible(true);
		return f;
	}
}
