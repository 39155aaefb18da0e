/*
 * Drives the TV weather app under Robolectric with remote-control key events and checks its
 * screens against the weather StandInServer computes for each city. Each scenario starts
 * StandInServer, launches MainActivity, then alternates key presses with runs of the main looper.
 * The looper runs are needed because the app fetches on its own threads and animates its page
 * slides. waitFor polls until a condition holds and fails the test if it never does. The current
 * city, history and temperature unit are kept in WeatherSettings, so the tests assert on them as
 * well as on views, which helpers read off the view tree.
 */
package sina.mobile.tianqitongstv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.module.weather.data.WeatherCacheManager;
import sina.mobile.tianqitongstv.module.weather.model.Warning;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.ui.activity.MainActivity;
import sina.mobile.tianqitongstv.ui.activity.SearchCityActivity;
import sina.mobile.tianqitongstv.ui.view.AqiView;
import sina.mobile.tianqitongstv.ui.view.LifeIndexView;
import sina.mobile.tianqitongstv.ui.view.OvalView;
import sina.mobile.tianqitongstv.ui.view.WeatherView;
import sina.mobile.tianqitongstv.util.WeatherUtil;
import standin.StandInServer;

/** The main screen and the city search on the stand-in server's weather, driven by the remote's keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w960dp-h540dp-land")
public class ScreensTest {
    /**
     * The Robolectric application, used for system settings, WeatherSettings, resources and system
     * services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Runs the main looper, and its clock for animations, until done holds; the app's threads work meanwhile. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 100 ms looper time plus 25 ms of real sleep, about 40 s of looper
        // time and 10 s of wall time. The sleep gives the app's threads and the server time to
        // answer, and the looper run executes what they post back.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // Checking once more after the loop turns a timeout into a test failure instead of a
        // silent return.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the app on the stand-in server, the current city saved if one is given, and waits for page 0. */
    private MainActivity launch(String savedCity) throws Exception {
        // start() creates the server only once and sets the proxy properties on every call.
        // clear() drops requests from earlier tests, so await() in a test sees only this launch's
        // requests.
        StandInServer.start();
        StandInServer.clear();
        if (savedCity != null) {
            // Saved before the activity is built, so it is in place when MainActivity first reads
            // the current city.
            WeatherSettings.getInstance(app).setCurrentCity(savedCity);
        }
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // a TV: no touch screen
        // setup() takes the activity through create, start, resume and visible, but the weather
        // arrives later from other threads, hence the wait.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ready means the five-day strip and the PM block are shown and at least one warning chip
        // exists, so launch works only for a city with a warning. For a city without one, the wait
        // times out and the test fails.
        waitFor(() -> main.findViewById(R.id.weather_five_days) != null && main.findViewById(R.id.weather_five_days).isShown()
                && main.findViewById(R.id.pm_root).isShown() && ((ViewGroup) main.findViewById(R.id.warning_container)).getChildCount() > 0);
        return main;
    }

    /** Keys as the remote sends them, through the window, which moves the focus when no view takes a key. */
    private static void press(Activity activity, int... keyCodes) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Window focus is granted before any key goes in, as a device gives it to the front
        // activity.
        root.windowFocusChanged(true);
        for (int keyCode : keyCodes) {
            root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            // A full second of looper time after each key lets slide and selector animations end
            // before the next key, so the incoming page is at alpha 1 when page() looks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static void press(Dialog dialog, int... keyCodes) {
        for (int keyCode : keyCodes) {
            // Keys go to the dialog directly rather than through its window root.
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            // idle() runs only what is already due, so delayed work stays queued until a caller
            // advances the clock, as the menu test does with its two seconds.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View screen, int id) {
        // A missing id or a view that is not a TextView throws here, failing the test at that
        // point.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The page of the three that is shown (one that slid away stays visible, faded out). */
    private static Class<?> page(MainActivity main) {
        ViewGroup container = main.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Returns the class of the first child in order that is shown at full opacity. If a
            // slide has not finished and no child is at alpha 1, page() gives null.
            if (container.getChildAt(i).isShown() && container.getChildAt(i).getAlpha() == 1) {
                return container.getChildAt(i).getClass();
            }
        }
        return null;
    }

    @Test
    public void launchResolvesTheSystemCityNamesAndShowsTheCitysWeather() throws Exception {
        // With no city saved, the launch has only these two system names to go on, and the code
        // asserted below is what the app resolved them to.
        Settings.System.putString(app.getContentResolver(), "city", "北京");
        Settings.System.putString(app.getContentResolver(), "area", "海淀");
        MainActivity main = launch(null);
        View screen = main.getWindow().getDecorView();

        assertEquals("CHXX0501", WeatherSettings.getInstance(app).getCurrentCity());
        // await() returns the first weather request, so the resolved code was already in the fetch
        // and not only in the settings.
        assertEquals("CHXX0501", StandInServer.await("www.weatherfeed.example").query.get("city"));
        // Temperature and AQI come from the app's cache rather than literals because the server
        // derives them from today's date and hour. Humidity and wind come straight from the city's
        // row and stay fixed.
        int temp = (int) WeatherCacheManager.getInstance().getCityWeather("CHXX0501").getTemperature();
        int aqi = WeatherCacheManager.getInstance().getAirQuality("CHXX0501").getToday().getAirQuality().getValue();
        // Joining all the fields into one string makes a single failure show every field.
        // Temperature and unit are joined without a space because the degree sign follows the
        // digits.
        assertEquals("海淀 " + temp + "° 湿度 36% 北风3级 " + aqi, text(screen, R.id.current_city) + " " + text(screen, R.id.temp)
                + text(screen, R.id.celsius) + " " + text(screen, R.id.current_humidity) + " " + text(screen, R.id.current_wind)
                + " " + text(screen, R.id.weather_aqi));
        assertEquals("今天 明天", text(screen.findViewById(R.id.weather_first_day), R.id.dayInfo_date) + " "
                + text(screen.findViewById(R.id.weather_second_day), R.id.dayInfo_date));
        // Only the suffix is checked, since the publish time moves with the clock.
        assertTrue(text(screen, R.id.weather_publishTime).endsWith(" 发布"));
        // Counted exactly, so a chip added twice also fails.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.warning_container)).getChildCount()); // 蓝色/大风
    }

    @Test
    public void dpadMovesThroughThePagesAndAWarningChipOpensItsNotice() throws Exception {
        MainActivity main = launch("CHXX0008");
        press(main, KeyEvent.KEYCODE_DPAD_CENTER); // on the focused chip, 蓝色/大风
        Dialog notice = ShadowDialog.getLatestDialog();
        View dialog = notice.getWindow().getDecorView();
        assertEquals("大风蓝色预警", text(dialog, R.id.notice_title));
        assertTrue(text(dialog, R.id.notice_message).contains("大风"));
        // Dismissed so the following keys reach the activity and not the notice.
        notice.dismiss();

        // Each DOWN slides one page, going from WeatherView to LifeIndexView to AqiView.
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(LifeIndexView.class, page(main));
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(AqiView.class, page(main));
        View selector = main.findViewById(R.id.aqi_selector);
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two RIGHT presses move the selector two day-widths. If aqi_width_oneday is w pixels, the
        // translation must be 2w, within half a pixel for float rounding.
        assertEquals(2 * main.getResources().getDimension(R.dimen.aqi_width_oneday), selector.getTranslationX(), 0.5f);
        // The private field is read by name, so renaming forwardAnimator in AqiView breaks this
        // line.
        AnimatorSet slides = ReflectionHelpers.getField(
                ((ViewGroup) main.findViewById(R.id.container)).getChildAt(2), "forwardAnimator"); // the AqiView, shown third
        assertEquals(1, slides.getChildAnimations().size()); // the last slide only, the first not replayed with it
        List<Float> dateSizes = new ArrayList<Float>();
        ((View) main.findViewById(R.id.aqi_trend)).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.contains("/")) { // the month/day row
                    dateSizes.add(paint.getTextSize());
                }
            }
        });
        // Six labels, one for each day from yesterday to today + 4 in the air data, all at the
        // dimension's size cut to whole pixels. A selected day drawn at another size would break
        // the equal list.
        assertEquals(Collections.nCopies(6, (float) (int) main.getResources().getDimension(R.dimen.aqi_date_text_size)), dateSizes);
        // Index 0 of getValidDays(-1, 6) is yesterday, so the day the two RIGHT presses selected
        // is index 3, and the health advice must follow that day.
        int dayAfter = WeatherCacheManager.getInstance().getAirQuality("CHXX0008").getValidDays(-1, 6)[3].getAirQuality().getValue();
        assertEquals(WeatherUtil.getPm25HealthAdvice(dayAfter), text(main.getWindow().getDecorView(), R.id.pm_health));
        press(main, KeyEvent.KEYCODE_DPAD_DOWN); // the last page: stays
        assertEquals(AqiView.class, page(main));
        // Two UP presses from the last page return to the weather page.
        press(main, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(WeatherView.class, page(main));
    }

    @Test
    public void menuSwitchesTheUnitToFahrenheitSavesItAndRedraws() throws Exception {
        MainActivity main = launch("CHXX0008");
        View screen = main.getWindow().getDecorView();
        // The Celsius reading before the switch, used as the base of the expected Fahrenheit
        // value.
        int celsius = Integer.parseInt(text(screen, R.id.temp));
        press(main, KeyEvent.KEYCODE_MENU);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("北京", "℃", "开"), subtitles(menu));
        press(menu, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // 温度单位
        // One DOWN from the current ℃ choice reaches ℉.
        press(menu, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // ℉
        // Two seconds of looper time let the menu close and the screen redraw, since press(Dialog)
        // only runs work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(menu.isShowing());
        assertEquals(1, WeatherSettings.getInstance(app).getTempUnit());
        // The expected value comes from the app's own conversion of the earlier reading, so the
        // test does not restate its rounding.
        assertEquals(String.valueOf(WeatherUtil.celsiusToFahrenheit(celsius)), text(screen, R.id.temp));
        assertTrue(text(screen.findViewById(R.id.weather_first_day), R.id.dayInfo_temp).endsWith("℉"));
        // Reopening shows the unit was kept, and a second MENU closes the open menu.
        press(main, KeyEvent.KEYCODE_MENU);
        assertEquals(Arrays.asList("北京", "℉", "开"), subtitles(ShadowDialog.getLatestDialog()));
        press(main, KeyEvent.KEYCODE_MENU);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The menu rows' subtitles, below 更新: city, unit, weather switch. */
    private static List<String> subtitles(Dialog menu) {
        ViewGroup list = menu.findViewById(R.id.letv_functional_menu_list);
        List<String> shown = new ArrayList<String>();
        // Only rows the ListView has laid out are children, so the three expected rows assume the
        // whole list fits on screen.
        for (int i = 1; i < list.getChildCount(); i++) {
            shown.add(text(list.getChildAt(i), R.id.list_item_1_choice_value));
        }
        return shown;
    }

    @Test
    public void cityPickedInTheSearchIsSavedAndTheMainScreenRefreshesIt() throws Exception {
        MainActivity main = launch("CHXX0008");
        press(main, KeyEvent.KEYCODE_MENU);
        press(ShadowDialog.getLatestDialog(), KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // 城市
        // Robolectric records the started intent without launching it, so the test builds the
        // search activity from it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchCityActivity.class.getName(), started.getComponent().getClassName());
        // A missing extra gives the default 0, so it fails unless the saved id is 0.
        assertEquals(WeatherSettings.getInstance(app).getWeatherBgId(), started.getIntExtra("bg", 0));
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, started).setup().get();
        assertEquals(11, ((GridView) search.findViewById(R.id.hot_cities_gridview)).getCount());

        // The typed letters narrow the results to a single match containing 上海.
        press(search, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_N);
        ListView results = search.findViewById(R.id.list_cities);
        assertTrue(results.isShown());
        assertEquals(1, results.getCount());
        // getView without a convertView builds a fresh row, so this check does not depend on the
        // list's layout.
        assertTrue(((TextView) results.getAdapter().getView(0, null, results)).getText().toString().contains("上海"));
        press(search, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);

        assertTrue(search.isFinishing());
        assertEquals("CHXX0116", WeatherSettings.getInstance(app).getCurrentCity());
        assertEquals(Arrays.asList("CHXX0116"), WeatherSettings.getInstance(app).getHistoryCities());
        // After the pick, the main screen shows a loading dialog while it fetches the new city.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // loading
        waitFor(() -> shows(main, "上海", "暴雨"));

        // A second search built from the same intent now shows the history grid, with 上海 first.
        search = Robolectric.buildActivity(SearchCityActivity.class, started).setup().get();
        GridView history = search.findViewById(R.id.pre_cities_gridview);
        assertTrue(history.isShown());
        assertEquals("上海", text(history.getChildAt(0), R.id.grid_city_text));
        ((GridView) search.findViewById(R.id.hot_cities_gridview)).getChildAt(2).performClick(); // 广州
        assertEquals(Arrays.asList("CHXX0116", "CHXX0037"), WeatherSettings.getInstance(app).getHistoryCities());
        assertEquals("CHXX0037", WeatherSettings.getInstance(app).getCurrentCity());
        // This search was built directly rather than started by main, so main's refresh cannot
        // come from an activity result.
        waitFor(() -> shows(main, "广州", "高温"));
    }

    @Test
    public void cityPickedWhileLocatingStaysPastTheLookupAndItsTimeout() throws Exception {
        // clear() is not called here, so earlier requests stay in the log; this test does not read
        // it.
        StandInServer.start();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // no city names, no fix: locating
        Intent search = new Intent(main, SearchCityActivity.class);
        ((GridView) Robolectric.buildActivity(SearchCityActivity.class, search).setup().get()
                .findViewById(R.id.hot_cities_gridview)).getChildAt(2).performClick(); // 广州
        // current_city may not exist yet while the app is locating, hence the null check before
        // reading its text.
        waitFor(() -> main.findViewById(R.id.current_city) != null && shows(main, "广州", "高温"));
        for (int i = 0; i < 25; i++) { // past the lookup's and the locating timer's ends
            // Each round gives a second of looper time and a short real pause, so late lookup
            // results and timer callbacks all get to run. The picked city must survive them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals("CHXX0037", WeatherSettings.getInstance(app).getCurrentCity());
        assertTrue(shows(main, "广州", "高温"));
    }

    @Test
    public void warningChipMeasuresBeforeItHasTextAndRelaysOutForANewWarning() {
        OvalView chip = new OvalView(app);
        int wrap = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED before setData checks that a chip with no data measures
        // without failing.
        chip.measure(wrap, wrap);
        chip.setData(warning("蓝色", "寒潮"));
        chip.measure(wrap, wrap);
        chip.layout(0, 0, chip.getMeasuredWidth(), chip.getMeasuredHeight());
        chip.setData(warning("黄色", "道路结冰")); // the same icon, a longer name
        // The chip was already laid out at the shorter name's size, so only a new layout pass
        // gives the longer name room.
        assertTrue(chip.isLayoutRequested());
    }

    private static Warning warning(String level, String type) {
        // Only level and type are set, which is all these chip checks read.
        Warning warning = new Warning();
        warning.setLevel(level);
        warning.setType(type);
        return warning;
    }

    /** Page 0 shows the city with its warning, the last part of a refresh. */
    private static boolean shows(MainActivity main, String city, String warning) {
        ViewGroup chips = main.findViewById(R.id.warning_container);
        // Only the first chip's type is compared, so a city with several warnings matches on its
        // first one.
        return city.equals(text(main.getWindow().getDecorView(), R.id.current_city)) && chips.getChildCount() > 0
                && warning.equals(((OvalView) chips.getChildAt(0)).getData().getType());
    }

    @Test
    public void offlineLaunchFallsBackToBeijingOnceAndToastsTheNetwork() throws Exception {
        // A null active network makes the app see no connection from the start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        for (int i = 0; i < 25; i++) { // past the locating timeout: no second fallback, no second refresh
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        // Exactly one toast across the whole wait shows the fallback ran once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.toast_network_disconnected), ShadowToast.getTextOfLatestToast());
        // The fallback city is CHXX0008, the code the other tests show as 北京.
        assertEquals("CHXX0008", WeatherSettings.getInstance(app).getCurrentCity());
    }
}
