/*
 * Exercises WeatherTransactor's refresh against StandInServer and checks three results: the
 * messages the transactor posts to its Handler, the rows the content provider then returns per
 * city, and the in-memory caches. A Handler on the main looper copies every message into messages,
 * and await spins that looper until a condition holds, so tests wait on message codes, row counts
 * or cache state rather than on threads. TtsPlayerTest reuses await. Location-driven loading and
 * the history-city limit are checked through the same provider and caches.
 */
package sina.mobile.tianqitongstv.transaction.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sina.mobile.tianqitongstv.module.weather.data.CityWeather;
import sina.mobile.tianqitongstv.module.weather.data.LifeIndexCache;
import sina.mobile.tianqitongstv.module.weather.data.RecordListCache;
import sina.mobile.tianqitongstv.module.weather.data.WeatherCacheManager;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerFactory;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerImpl;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import standin.StandInServer;

/**
 * The weather refresh as the main screen runs it: a WeatherTransactor with a Handler, the app's
 * requests answered by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTransactorTest {
    private static final String BEIJING = "CHXX0008";
    /**
     * Base URI; a table name is appended for each query.
     */
    private static final String PROVIDER = "content://com.sina.tianqitong.StvWeatherInfoProvider/";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> messages = new ArrayList<Message>();
    private final WeatherTransactor transactor = new WeatherTransactor(app, new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message once handleMessage returns, so a copy is kept.
            messages.add(Message.obtain(msg));
        }
    });

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        StandInServer.clear();
    }

    /** Runs the main looper until done holds; fails after 20 seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // A 20-second deadline; each round idles the main looper, then sleeps 20 ms so background
        // threads can post more work.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails here instead of returning silently.
        assertTrue(done.getAsBoolean());
    }

    private Message message(int what) {
        // Returns the first message with that code, or null if none has arrived.
        for (Message m : messages) {
            if (m.what == what) {
                return m;
            }
        }
        return null;
    }

    private void awaitMessages(int... whats) throws InterruptedException {
        // Done only when every listed code has arrived, in any order.
        await(() -> {
            for (int what : whats) {
                if (message(what) == null) {
                    return false;
                }
            }
            return true;
        });
    }

    private int rows(String table, String cityCode) {
        // Selects on city_code; try-with-resources closes the cursor after the count.
        try (Cursor c = app.getContentResolver().query(Uri.parse(PROVIDER + table), null, "city_code = ?",
                new String[] { cityCode }, null)) {
            return c.getCount();
        }
    }

    private static boolean cached(String cityCode) {
        CityWeather weather = WeatherCacheManager.getInstance().getCityWeather(cityCode);
        // A city counts as cached only if its weather is present and valid and its air quality,
        // records and life index are all present.
        return weather != null && weather.isValid() && WeatherCacheManager.getInstance().getAirQuality(cityCode) != null
                && RecordListCache.getInstance().get(cityCode) != null && LifeIndexCache.getInstance().get(cityCode) != null;
    }

    private void refreshBeijing() throws InterruptedException {
        // The request must be accepted, then the test waits for codes 1, 3, 5, 7 and 9, which a
        // full Beijing refresh posts.
        assertTrue(transactor.requestWeather(BEIJING));
        awaitMessages(1, 3, 5, 7, 9);
    }

    @Test
    public void requestWeatherStoresCachesAndTellsTheScreen() throws Exception {
        refreshBeijing();
        // No code 2, which the failure test shows carrying the error Bundle.
        assertNull(message(2));
        assertEquals(3, StandInServer.received("www.weatherfeed.example").size()); // update, history, life index
        assertNotNull(StandInServer.await("forecast.weather-service.example")); // notifications

        assertEquals(1, rows("weather", BEIJING));
        assertEquals(12, rows("forecast", BEIJING)); // six days ahead, six from yesterday
        assertEquals(6, rows("air_quality_index", BEIJING));
        assertEquals(1, rows("life_index", BEIJING));
        assertEquals(1, rows("warning", BEIJING));
        assertTrue(cached(BEIJING));
        // Air quality for all six days in the -1 to 6 window.
        assertEquals(6, WeatherCacheManager.getInstance().getAirQuality(BEIJING).getValidDays(-1, 6).length);
        assertEquals("大风", WeatherCacheManager.getInstance().getAlert(BEIJING).getItems().get(0).getType());
        boolean broadcast = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Other broadcasts may be sent as well, so every sent intent is checked for the
            // action.
            broadcast |= "com.letv.action.update_weather".equals(intent.getAction());
        }
        assertTrue(broadcast);

    }

    @Test
    public void failedRefreshTellsTheScreenWhy() throws Exception {
        assertTrue(transactor.requestWeather("CHXX9999")); // a code the service does not know
        awaitMessages(2);
        // Code 7 in the error Bundle for a city the service does not know.
        assertEquals(7, ((Bundle) message(2).obj).getInt("error_code"));

        messages.clear();
        // With no active network the refresh fails with code 1, posts no code 1 message and stores
        // no weather row.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(transactor.requestWeather(BEIJING));
        awaitMessages(2);
        assertEquals(1, ((Bundle) message(2).obj).getInt("error_code"));
        assertNull(message(1));
        assertEquals(0, rows("weather", BEIJING));
    }

    @Test
    public void refreshCityReloadsTheCachesFromTheDatabase() throws Exception {
        refreshBeijing();
        // Clears every cache so that only the database can fill them again.
        WeatherCacheManager.getInstance().removeCityWeather(BEIJING);
        WeatherCacheManager.getInstance().removeAirQuality(BEIJING);
        RecordListCache.getInstance().remove(BEIJING);
        LifeIndexCache.getInstance().remove(BEIJING);

        assertTrue(transactor.refreshCity(BEIJING));
        // refreshCity posts code 13 when the reload is done.
        awaitMessages(13);
        assertTrue(cached(BEIJING));
    }

    @Test
    public void locatedCityKeepsItsWarningsUnderItsCode() throws Exception {
        String wuhan = "CHXX0138";
        // A fresh network fix whose coordinates the test expects to resolve to CHXX0138.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.59);
        fix.setLongitude(114.3);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        ((WeatherManagerImpl) WeatherManagerFactory.get(app)).locateAndLoad();
        await(() -> {
            // The fix is simulated on every round, so a listener registered after the first round
            // still receives it.
            shadowOf(lm).simulateLocation(fix);
            return WeatherCacheManager.getInstance().getAlert(wuhan) != null;
        });
        assertEquals(wuhan, PreferenceManager.getDefaultSharedPreferences(app).getString("locate_citycode", ""));
        assertEquals("雷电", WeatherCacheManager.getInstance().getAlert(wuhan).getItems().get(0).getType());
        // The warning row may land after the cache entry, so it is waited for separately.
        await(() -> rows("warning", wuhan) == 1);
    }

    @Test
    public void addingAFifthHistoryCityClearsTheOldest() throws Exception {
        refreshBeijing();
        WeatherSettings settings = WeatherSettings.getInstance(app);
        // Beijing is added first, so adding the fifth city drops it from the four-city history.
        for (String code : new String[] { BEIJING, "CHXX0116", "CHXX0037", "CHXX0120", "CHXX0016" }) {
            settings.addHistoryCity(code);
        }
        assertEquals(Arrays.asList("CHXX0116", "CHXX0037", "CHXX0120", "CHXX0016"), settings.getHistoryCities());
        // Removal from the database and caches is not immediate, so both are polled until nothing
        // for Beijing remains.
        await(() -> rows("weather", BEIJING) + rows("forecast", BEIJING) + rows("air_quality_index", BEIJING)
                + rows("life_index", BEIJING) + rows("warning", BEIJING) == 0);
        await(() -> WeatherCacheManager.getInstance().getCityWeather(BEIJING) == null
                && WeatherCacheManager.getInstance().getAirQuality(BEIJING) == null
                && WeatherCacheManager.getInstance().getAlert(BEIJING) == null
                && RecordListCache.getInstance().get(BEIJING) == null && LifeIndexCache.getInstance().get(BEIJING) == null);
    }
}
