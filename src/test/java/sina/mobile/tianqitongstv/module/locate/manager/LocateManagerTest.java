/*
 * Tests LocateManager.locateSync and locate with fixes injected through the shadow LocationManager
 * while the main looper is stepped by hand. locateSync blocks its caller, so it runs on a single
 * worker thread while the test thread keeps sending the fix and idling the main looper, where the
 * location callbacks run. The second test holds LocateManager's private lock through reflection,
 * so the fix arrives before locateSync starts to wait.
 */
package sina.mobile.tianqitongstv.module.locate.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sina.mobile.tianqitongstv.module.locate.callback.LocateCallback;

/** locateSync through AMapLocateManager and the AMap stand-in, a fix set on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LocateManagerTest {
	/**
	 * A single thread shared by both tests, so queued locateSync calls never overlap.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	/** Runs locateSync on a worker, as the app does, running the main looper meanwhile. */
	private LocateManager.SyncResult locateSync(Location fix) throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Future<LocateManager.SyncResult> result = worker.submit(() -> LocateManager.locateSync(false));
		long end = System.currentTimeMillis() + 20000;
		// Polls for up to 20 s; the fix is sent again each round, so a listener that registers
		// late still receives one.
		while (!result.isDone() && System.currentTimeMillis() < end) {
			if (fix != null) {
				shadowOf(lm).simulateLocation(fix);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The loop has already waited, so get allows only a millisecond; if the deadline passed
		// first, it throws TimeoutException and the test fails.
		return result.get(1, TimeUnit.MILLISECONDS);
	}

	/** A network fix at 30.6, 104.0 (成都), with the current time. */
	private static Location chengdu() {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.6);
		fix.setLongitude(104.0);
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	@Test
	public void fixGivesNearestCityAndNoFixTimesOutEachTime() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The Handler is on the main looper, the looper that the helpers idle.
		LocateManager.init(app, new Handler(Looper.getMainLooper()));

		LocateManager.SyncResult located = locateSync(chengdu());
		assertTrue(located.success);
		assertEquals("CHXX0016", located.cityCode);
		assertEquals("成都", located.address);
		assertEquals(30.6, located.latitude, 0);
		assertEquals(104.0, located.longitude, 0);

		// Two rounds without a fix must each fail with no city code, so a timed-out request leaves
		// nothing that makes the next one succeed or hang.
		for (int i = 0; i < 2; i++) {
			LocateManager.SyncResult none = locateSync(null);
			assertFalse(none.success);
			assertNull(none.cityCode);
		}
	}

	/** Sends the fix until the request has taken it and let go of the listener, then runs what it posted. */
	private static void deliver(Location fix) throws InterruptedException {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		boolean listened = false;
		long end = System.currentTimeMillis() + 15000;
		// Stops once a listener has been seen and the listeners are then all gone, meaning the
		// request took a fix and unregistered; the 15 s bound keeps a missed fix from hanging.
		while (!(listened && shadowOf(lm).getLocationUpdateListeners().isEmpty()) && System.currentTimeMillis() < end) {
			listened |= !shadowOf(lm).getLocationUpdateListeners().isEmpty();
			shadowOf(lm).simulateLocation(fix);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One more idle runs whatever was posted after the listener went away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fixReportedBeforeTheWaitIsKeptAndAFixWithNoCityFailsOnce() throws Exception {
		LocateManager.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
		Field lock = LocateManager.class.getDeclaredField("lock");
		lock.setAccessible(true);
		Future<LocateManager.SyncResult> result;
		// While the lock is held here the caller cannot begin its wait; the fix is reported meanwhile.
		synchronized (lock.get(null)) {
			result = worker.submit(() -> LocateManager.locateSync(false));
			deliver(chengdu());
		}
		// The fix that came before the wait is kept, so the call returns the city instead of
		// timing out.
		assertEquals("CHXX0016", result.get(5, TimeUnit.SECONDS).cityCode);

		final List<String> reports = new ArrayList<String>();
		LocateManager.locate(new LocateCallback() {
			public void onLocateSuccess(double latitude, double longitude, String address, String cityId) {
				reports.add("success");
			}

			public void onLocateFailed(double latitude, double longitude, String address, String cityId) {
				reports.add("failed");
			}
		}, false);
		Location nowhere = chengdu();
		nowhere.setLatitude(0);
		nowhere.setLongitude(0);
		// A fix at latitude 0, longitude 0 maps to no city; the callback must report "failed"
		// exactly once and never "success".
		deliver(nowhere);
		assertEquals(Arrays.asList("failed"), reports);
	}
}
