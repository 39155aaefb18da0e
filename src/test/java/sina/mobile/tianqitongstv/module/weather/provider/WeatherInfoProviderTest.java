/*
 * Exercises the content provider under AUTHORITY against the database that WeatherStore,
 * AirQualityIndexDao, WarningStore and AirQualityDb fill, reading its computed views stv_weather
 * and letv_pano_forecast as another app would. Before every test, storeBeijing resets the
 * WeatherSettings singleton, stores a fresh four-day weather for CHXX0008 and makes it the current
 * city, so both views have rows. The remaining tests cover plain table CRUD, store return counts,
 * a schema upgrade, an air report round trip, and refreshes through WeatherTransactor and
 * StandInServer. Those refreshes must wait for the background cache loader and the handler's done
 * message before air_pi is read.
 */
package sina.mobile.tianqitongstv.module.weather.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sina.mobile.tianqitongstv.TQTApp;
import sina.mobile.tianqitongstv.module.weather.callback.AirReportLoadCallback;
import sina.mobile.tianqitongstv.module.weather.icon.WeatherIcons;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerFactory;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerImpl;
import sina.mobile.tianqitongstv.module.weather.model.Warning;
import sina.mobile.tianqitongstv.module.weather.model.Conditions;
import sina.mobile.tianqitongstv.module.weather.model.DetailedWeather;
import sina.mobile.tianqitongstv.module.weather.model.NewsReport;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDetail;
import sina.mobile.tianqitongstv.module.weather.model.WeatherReport;
import sina.mobile.tianqitongstv.module.weather.parser.AirJsonParser;
import sina.mobile.tianqitongstv.module.weather.parser.WeatherXmlParser;
import sina.mobile.tianqitongstv.module.weather.provider2.AirQualityDb;
import sina.mobile.tianqitongstv.module.weather.provider2.WarningStore;
import sina.mobile.tianqitongstv.module.weather.provider2.AirQualityIndexDao;
import sina.mobile.tianqitongstv.module.weather.provider2.WeatherStore;
import sina.mobile.tianqitongstv.module.weather.task.AirReportLoadTask;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.transaction.weather.WeatherTransactor;
import sina.mobile.tianqitongstv.transaction.weather.WeatherTransactorTest;
import standin.StandInServer;

/** The computed views for other apps, built from what the weather jobs store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TQTApp.class)
public class WeatherInfoProviderTest {

    /**
     * A view or table name is appended to this prefix to form each query URI.
     */
    private static final String AUTHORITY = "content://com.sina.tianqitong.StvWeatherInfoProvider/";

    private Context context;

    /**
     * No zone is set, so the date is formatted in the JVM default zone.
     */
    private static String day(String pattern, int offset) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    @Before
    public void storeBeijing() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // WeatherSettings keeps the first context it is given, and each test has a new application
        Field settings = WeatherSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        // Clearing the field makes the next getInstance bind to this test's application.
        settings.set(null, null);
        // The condition carries ycode 2 and temp 21, and those are what stv_weather reports.
        StringBuilder xml = new StringBuilder("<weather pubdate=\"2011-04-20 13:00\" location=\"北京\" valid=\"yes\""
                + " citycode=\"CHXX0008\" tz=\"8\"><ginfo use_cache=\"yes\" utime=\"2011-04-20 13:00\"/>"
                + "<condition ycode=\"2\" code=\"1\" temp=\"21\" wind=\"北风\" text=\"多云\"/><sun rise=\"06:00\" set=\"18:00\"/>");
        for (int i = 0; i < 4; i++) {
            // The high is built as "2" followed by i, so the four days get highs 20, 21, 22 and
            // 23.
            xml.append("<foreca date=\"").append(day("yyyy-MM-dd", i)).append("\" code=\"").append(i)
                    .append("\" code2=\"1\" text=\"晴\" wind=\"北风\" low=\"5\" high=\"2").append(i).append("\"/>");
        }
        // Deleting first keeps rows from earlier tests from mixing with this save.
        WeatherStore.deleteWeather(context, "CHXX0008");
        WeatherStore.saveWeather(context, WeatherXmlParser.parseWeather(
                new ByteArrayInputStream(xml.append("</weather>").toString().getBytes(StandardCharsets.UTF_8))));
        WeatherSettings.getInstance(context).setCurrentCity("CHXX0008");
    }

    /**
     * The assertion fails the test when the view is empty. Callers get a cursor already on its
     * first row and never close it.
     */
    private Cursor query(String view) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(AUTHORITY + view), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        return cursor;
    }

    @Test
    public void stvWeatherShowsTheCurrentCityInTheUnitSet() {
        Cursor c = query("stv_weather");
        assertEquals("北京", c.getString(c.getColumnIndex("city")));
        assertEquals(21, c.getInt(c.getColumnIndex("temperature")));
        // Text and icon follow ycode 2, not the condition's code 1.
        assertEquals(WeatherIcons.getWeatherText(2, context.getResources()), c.getString(c.getColumnIndex("weather")));
        assertEquals(WeatherIcons.getIconResId(2, context), c.getInt(c.getColumnIndex("image_icon")));

        WeatherSettings.getInstance(context).setTempUnit(1);
        c = query("stv_weather");
        assertEquals(1, c.getInt(c.getColumnIndex("temp_unit")));
        // In unit 1, 21 °C becomes 21 × 9 / 5 + 32 = 69.8, reported as 70.
        assertEquals(70, c.getInt(c.getColumnIndex("temperature")));
    }

    @Test
    public void letvPanoForecastPairsTodayOnWithTheAqiDays() throws Exception {
        // Only today gets an AQI entry, saved after clearing any earlier one.
        AirQualityIndexDao.deleteAirQualityIndex("CHXX0008", context);
        AirQualityIndexDao.saveAirQualityIndex(AirJsonParser.parseAirSection("CHXX0008", new JSONObject("{\"data\":[{\"date\":\""
                + day("EEE MMM d HH:mm:ss Z yyyy", 0) + "\",\"aqi\":{\"value\":85,\"level\":\"良\"}}]}")), context);

        Cursor c = query("letv_pano_forecast");
        assertEquals(2, c.getCount());
        assertEquals(day("yyyy-MM-dd", 0), c.getString(c.getColumnIndex("date")));
        assertEquals("CHXX0008", c.getString(c.getColumnIndex("city_code")));
        // The first row is today, with the stored high of 20; the next row carries 21.
        assertEquals(20, c.getInt(c.getColumnIndex("high")));
        assertEquals(5, c.getInt(c.getColumnIndex("low")));
        assertEquals(85, c.getInt(c.getColumnIndex("value")));
        assertEquals("良", c.getString(c.getColumnIndex("description")));
        c.moveToNext();
        assertEquals(21, c.getInt(c.getColumnIndex("high")));
        assertTrue(c.isNull(c.getColumnIndex("value"))); // no AQI for tomorrow
    }

    @Test
    public void eachTableTakesInsertsQueriesUpdatesAndDeletes() {
        for (String table : new String[] { "weather", "forecast", "air_pi", "warning", "air_quality_index", "life_index" }) {
            Uri uri = Uri.parse(AUTHORITY + table);
            ContentValues values = new ContentValues();
            // Every table accepts a row holding only city_code. The returned item URI starts with
            // the table name.
            values.put("city_code", "CHXX0116");
            Uri row = context.getContentResolver().insert(uri, values);
            assertEquals(table, row.getPathSegments().get(0));
            assertNull(context.getContentResolver().insert(row, values)); // an item takes no insert
            values.put("city_code", "CHXX0037");
            // The row is renamed from CHXX0116 to CHXX0037, and exactly one row matches the
            // rename.
            assertEquals(1, context.getContentResolver().update(uri, values, "city_code = ?", new String[] { "CHXX0116" }));
            try (Cursor c = context.getContentResolver().query(uri, null, "city_code = ?", new String[] { "CHXX0037" }, null)) {
                assertEquals(1, c.getCount());
            }
            assertEquals(1, context.getContentResolver().delete(uri, "city_code = ?", new String[] { "CHXX0037" }));
            // The row is inserted again so that a delete on its item URI can be checked.
            row = context.getContentResolver().insert(uri, values);
            assertEquals(1, context.getContentResolver().delete(row, null, null)); // that row alone
        }
    }

    @Test
    public void storesSaveWhatTheyAreGiven() {
        WeatherDetail noDays = WeatherStore.loadWeather(context, "CHXX0008");
        // Without a daily list, the save stores nothing and returns 0.
        noDays.setDailyList(null);
        assertEquals(0, WeatherStore.saveWeather(context, noDays));

        NewsReport warnings = new NewsReport();
        warnings.setTitle("CHXX0008");
        warnings.getItems().add(new Warning());
        warnings.getItems().add(null);
        warnings.getItems().add(new Warning());
        // The null entry is skipped, so only the two warnings are counted.
        assertEquals(2, WarningStore.saveWarnings(context, warnings));
    }

    @Test
    public void failedUpgradeLeavesTheNewSchema() {
        // A database created with a null path lives only in memory, so the upgrade runs without
        // touching the app's files.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE weather (city_code TEXT, condition_text TEXT);"); // version 2, column there
        // queryNumEntries would throw if air_pi were missing, so the zero count shows the upgrade
        // from 2 to 4 created the table.
        WeatherDbHelper.getInstance(context).onUpgrade(db, 2, 4);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "air_pi"));
    }

    @Test
    public void airReportReadsBackSunriseAndSunset() throws Exception {
        // Only sunrise and sunset are set, to check that the air quality table round-trips them.
        WeatherReport report = new WeatherReport();
        report.setDetail(new DetailedWeather());
        report.setToday(new Conditions());
        report.getDetail().setSunrise("06:48");
        report.getDetail().setSunset("19:02");
        AirQualityDb.deleteAirQuality(context, "CHXX0008");
        AirQualityDb.saveAirQuality(context, report, "CHXX0008");
        DetailedWeather detail = AirQualityDb.queryAirQuality(context, "CHXX0008").getDetail();
        assertEquals("06:48", detail.getSunrise());
        assertEquals("19:02", detail.getSunset());

        // A one-element array lets the anonymous callback write its result, which a local variable
        // captured by the lambda could not take.
        WeatherReport[] loaded = new WeatherReport[1];
        AirReportLoadTask load = new AirReportLoadTask(new AirReportLoadCallback() {
            @Override
            public void onSuccess(WeatherReport report, String cityCode) {
                loaded[0] = report;
            }

            @Override
            public void onFailure(Exception e, String cityCode) {
            }
        }, context, "CHXX0008");
        // The task is started as a thread and joined, so the callback has run before its result is
        // read. If onFailure fires, loaded[0] stays null.
        load.start();
        load.join();
        assertEquals("06:48", loaded[0].getDetail().getSunrise());
    }

    /** Refreshes a city as the main screen does and waits for the refresh and its air report. */
    private Cursor refreshAirPi(String cityCode, int doneMessage) throws Exception {
        StandInServer.start();
        // Recorded requests are cleared so received() counts only this refresh.
        StandInServer.clear();
        Set<Integer> messages = new HashSet<Integer>();
        // The handler on the main looper collects every message id, and the caller waits for its
        // done id.
        assertTrue(new WeatherTransactor(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        }).requestWeather(cityCode));
        // The manager's cacheLoader thread is read by reflection and joined for up to 20 seconds
        // before waiting on the message.
        Field loader = WeatherManagerImpl.class.getDeclaredField("cacheLoader");
        loader.setAccessible(true);
        ((Thread) loader.get(WeatherManagerFactory.get(context))).join(20000);
        WeatherTransactorTest.await(() -> messages.contains(doneMessage));
        // The returned cursor holds the air_pi rows for this city code only.
        return context.getContentResolver().query(Uri.parse(AUTHORITY + "air_pi"), null, "city_code = ?",
                new String[] { cityCode }, null);
    }

    @Test
    public void airPiHoldsTheAirReportOfEachRefreshedCity() throws Exception {
        Cursor c = refreshAirPi("CHXX0044", 1); // 杭州
        assertEquals(1, c.getCount());
        c.moveToFirst();
        int aqi = c.getInt(c.getColumnIndex("value"));
        assertTrue(aqi >= 15);
        // The pm25 value uses integer arithmetic: an AQI of 50 gives 50 × 3 / 4 = 37.
        assertEquals(aqi * 3 / 4, c.getInt(c.getColumnIndex("pm25")));
        assertEquals("PM2.5", c.getString(c.getColumnIndex("critical_pollutants")));
        assertEquals("中国环境监测总站", c.getString(c.getColumnIndex("source")));
        assertEquals("空气" + c.getString(c.getColumnIndex("description")), c.getString(c.getColumnIndex("brief")));
        // The refresh sent exactly one request to the forecast host.
        assertEquals(1, StandInServer.received("forecast-api.example").size());
        // handle returns the handler it replaces, which the finally block restores so later
        // refreshes get normal responses.
        StandInServer.Handler served = StandInServer.handle("forecast-api.example/api.php",
                r -> StandInServer.Response.text(200, "<response result=\"ok\"><apc"));
        try {
            assertEquals(1, refreshAirPi("CHXX0044", 1).getCount()); // an unreadable report keeps the stored one
        } finally {
            StandInServer.handle("forecast-api.example/api.php", served);
        }

        // The unknown city finishes with message 2 and adds no air_pi row, and the first recorded
        // request got status 404.
        assertEquals(0, refreshAirPi("CHXX9999", 2).getCount()); // a city the service does not know
        assertEquals(404, StandInServer.received("forecast-api.example").get(0).status);
    }
}
