/*
 * The main TV weather screen: it settles on a city code, asks WeatherTransactor for data, and
 * redraws three stacked pages as MainHandler messages come back on the main thread. The city code
 * comes from the saved setting, from a name lookup, from a background location attempt that races
 * a 20-second timer, or from a fixed fallback code, and it is kept in the shared cityCode field
 * that every show* method reads. Pages are created lazily by getPage and switched with D-pad
 * up/down through showPage. pageOneReady and pageTwoReady decide how far down the user may go and
 * how many indicator dots are shown. The MENU key opens a ContextMenu for refresh, city,
 * temperature unit and weather switch. A unit change travels back as a local broadcast to
 * weatherChangeReceiver, which also handles city changes.
 */
package sina.mobile.tianqitongstv.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import eui.tv.support.widget.ContextMenu;
import eui.tv.support.widget.MenuItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.callback.MarkerCallback;
import sina.mobile.tianqitongstv.callback.WeatherCallback;
import sina.mobile.tianqitongstv.module.util.AppUtils;
import sina.mobile.tianqitongstv.module.util.DeviceInfo;
import sina.mobile.tianqitongstv.module.util.Logger;
import sina.mobile.tianqitongstv.module.locate.manager.LocateManager;
import sina.mobile.tianqitongstv.module.locate.utility.CityLocator;
import sina.mobile.tianqitongstv.module.c.facade.ActivityTracker;
import sina.mobile.tianqitongstv.module.c.facade.PrefsFacade;
import sina.mobile.tianqitongstv.module.stats.manager.StatsManager;
import sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider;
import sina.mobile.tianqitongstv.module.common.net.NetworkUtils;
import sina.mobile.tianqitongstv.module.weather.data.CityForecast;
import sina.mobile.tianqitongstv.module.weather.data.CityWeather;
import sina.mobile.tianqitongstv.module.weather.data.DailyWeather;
import sina.mobile.tianqitongstv.module.weather.data.LifeIndexCache;
import sina.mobile.tianqitongstv.module.weather.data.RecordList;
import sina.mobile.tianqitongstv.module.weather.data.RecordListCache;
import sina.mobile.tianqitongstv.module.weather.data.WeatherCacheManager;
import sina.mobile.tianqitongstv.module.weather.model.NewsReport;
import sina.mobile.tianqitongstv.module.weather.model.PeriodGroup;
import sina.mobile.tianqitongstv.transaction.login.WeiboLogin;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.transaction.voice.controller.SpeechController;
import sina.mobile.tianqitongstv.transaction.weather.WeatherTransactor;
import sina.mobile.tianqitongstv.ui.view.AqiView;
import sina.mobile.tianqitongstv.ui.view.Expandable;
import sina.mobile.tianqitongstv.ui.view.LifeIndexView;
import sina.mobile.tianqitongstv.ui.view.WeatherView;
import sina.mobile.tianqitongstv.util.AlertUtil;
import sina.mobile.tianqitongstv.util.AnimationUtil;
import sina.mobile.tianqitongstv.util.LogUtil;
import sina.mobile.tianqitongstv.util.SoundEffectManager;
import sina.mobile.tianqitongstv.util.WeatherUtil;

/**
 * In getPage the activity is handed to the WeatherView page as both its state-change listener and
 * its voice-state listener.
 */
public class MainActivity extends Activity implements WeatherCallback,
        MarkerCallback {
    /**
     * Index of the visible page, 0..2, or -1 before the first showPage call; showPage uses -1 to
     * skip hiding a previous page.
     */
    private int currentPage = -1;
    private RelativeLayout weatherLayout;

    private ImageView dotOnImage;
    private ImageView arrowImage;

    /**
     * Built in onCreate with mainHandler, so weather results and failures are handled by the
     * MainHandler cases below.
     */
    private WeatherTransactor weatherTask;
    private SpeechController speechController;
    private StatsManager statsReporter = null;
    private SoundEffectManager soundPlayer;

    private TextView publishTimeText;

    private ActivityTracker activityTracker = null;

    private ContextMenu menu;

    /**
     * Created while the activity is constructed on the main thread, so messages from the location
     * thread and the timer are handled on the main thread, where views may be touched.
     */
    private MainHandler mainHandler = new MainHandler(this);

    /**
     * Guards startLocating against a second concurrent attempt and tells the worker thread whether
     * its result is still wanted; the timer's onFinish, stopLocating and a city-change broadcast
     * all clear it, and the first to do so decides which message is posted.
     */
    private boolean locating = false;

    /**
     * Read only in the timer's onFinish; while it is null, the timer posts failure message 12
     * instead of 11.
     */
    private String pendingCityCode = null;

    private CountDownTimer locateTimer;

    /**
     * City rendered by every show* method; onCreate, weatherChangeReceiver and MainHandler cases
     * 11 and 12 write it.
     */
    private String cityCode;
    /**
     * Slots 0..2 hold the WeatherView, LifeIndexView and AqiView pages, filled on first use by
     * getPage; the index is the same page number used by currentPage and showPage.
     */
    private Expandable[] pageViews = new Expandable[3];
    private FrameLayout container;

    private ContextMenu.ItemClickListener unitMenuListener;
    private ContextMenu.ItemClickListener switchMenuListener;
    private ContextMenu.ItemClickListener mainMenuListener;

    private RelativeLayout pageIndicator;

    /**
     * Main menu entries in fixed order 0..3; the MENU key handler sets subtitles on positions 1, 2
     * and 3 by index. The unit and switch lists have two entries, and the position of each entry
     * is the value stored in settings.
     */
    private List<MenuItem> mainMenuItems = new ArrayList<MenuItem>();
    private List<MenuItem> unitMenuItems = new ArrayList<MenuItem>();
    private List<MenuItem> switchMenuItems = new ArrayList<MenuItem>();

    private boolean forceRefresh = false;

    /**
     * Indexed by the stored temperature-unit value and filled in initViews (0 from temp_unit_cel,
     * 1 from temp_unit_fah); a stored value outside 0..1 would throw
     * ArrayIndexOutOfBoundsException when the menu opens.
     */
    String[] tempUnitNames = new String[2];
    /**
     * Indexed by the stored weather-switch state: 0 from weather_switch_on, 1 from
     * weather_switch_off.
     */
    String[] switchNames = new String[2];

    /**
     * True when the life-index cache has data for cityCode; it gates D-pad down from page 0 and
     * adds the second indicator dot.
     */
    private boolean pageOneReady = false;
    /**
     * True when the air-quality forecast has at least six valid days; it only counts toward the
     * dots and navigation while pageOneReady is also true, because page 2 is reached through page
     * 1.
     */
    private boolean pageTwoReady = false;

    /**
     * Assigned only when weibo login is allowed and AuthInfo and SsoHandler construct without
     * throwing; onActivityResult forwards to it only when it is non-null.
     */
    private SsoHandler ssoHandler;

    /**
     * Registered on LocalBroadcastManager in registerReceivers and unregistered in onDestroy; it
     * handles the two in-app actions for unit change and city change.
     */
    private BroadcastReceiver weatherChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if ("sina.mobile.tianqitongstv.intent_weather_unit_changed"
                    .equals(action)) {
                // A unit change is passed on as a system-wide broadcast through
                // Context.sendBroadcast, not the local manager, and then page 0 is redrawn at once
                // from the caches with applyInstantly true.
                Intent intent4LoopMainWeather = new Intent(
                        "com.letv.action.update_weather");
                MainActivity.this.sendBroadcast(intent4LoopMainWeather);

                refreshAllPages(true);

            } else if ("sina.mobile.tianqitongstv.intent_weather_city_changed"
                    .equals(action)) {
                // A chosen city replaces any location in progress: the startup lookup and its
                // timer post no result after this. The code is re-read from settings rather than
                // from the intent, so the settings must be written before this broadcast is sent.
                stopSpeech();
                stopLocating();
                cityCode = WeatherSettings
                        .getInstance(getApplicationContext()).getCurrentCity();
                // The loading dialog stays up until MainHandler receives success message 1 or
                // failure message 2, both of which dismiss it.
                AlertUtil.showDialog(MainActivity.this,
                        WeatherUtil.getString(R.string.weather_loading), true,
                        null, null);
                // Posting defers the refresh until onReceive has returned, so it runs on the main
                // thread after the dialog is on screen.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        weatherTask.refreshCity(cityCode);
                    }
                });
            }
        }
    };

    /**
     * Setup order matters. Views and menus come first, then the transactor and speech controller,
     * then the receivers, so a broadcast cannot arrive before weatherTask exists. Launch
     * statistics and sounds follow, and the city is resolved last, because that may post requests
     * or start location.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Android throws if requestWindowFeature is called after content is added, so the no-title
        // request must stay before setContentView.
        setContentView(R.layout.main_layout);
        // Needs the inflated layout for findViewById, and reads the saved unit and switch settings
        // to preselect the sub-menu entries.
        initViews();

        activityTracker = new ActivityTracker(getApplicationContext());
        activityTracker.register(this);
        weatherTask = new WeatherTransactor(getApplicationContext(),
                mainHandler);
        speechController = new SpeechController(getApplicationContext(),
                mainHandler);
        cityCode = WeatherSettings.getInstance(getApplicationContext())
                .getCurrentCity();

        // The provider's return value is cast to StatsManager; handleLaunchIntent and the menu
        // listener fetch and cast it the same way.
        statsReporter = (StatsManager) LogManagerProvider
                .getLogManager(getApplicationContext());

        registerReceivers();

        LogUtil.info("MainActivity", "app create version:1.431");

        // Records which launch source started the activity; onNewIntent calls it again for each
        // later intent.
        handleLaunchIntent();

        // 加载音效
        this.soundPlayer = SoundEffectManager.getInstance(this);
        // Preloads effect ids 4 and 5, the same ids that playMoveSound and playBoundSound play.
        soundPlayer.loadSounds(new int[]{4, 5});

        // City resolution has three paths. A saved code triggers a posted refresh. With no saved
        // code, a province and area name that CityLocator maps to a code are saved and requested
        // at once. A missing name or a failed lookup falls back to startLocating.
        if (TextUtils.isEmpty(cityCode)) {
            String provinceName = WeatherUtil.getCity(getApplicationContext());
            String cityName = WeatherUtil.getArea(getApplicationContext());
            if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)) {
                startLocating(getApplicationContext());
            } else {
                LogUtil.info("MainActivity", provinceName + cityName);
                String locatedCityCode = CityLocator
                        .getInstance(getApplication()).getCityCodeByName(
                                cityName, provinceName);
                // The looked-up code is stored as both the located city and the current city
                // before the request, so the MENU subtitle and later launches use it.
                if (!TextUtils.isEmpty(locatedCityCode)) {
                    AlertUtil.showDialog(this,
                            WeatherUtil.getString(R.string.weather_loading),
                            true, null, null);
                    WeatherSettings.getInstance(getApplicationContext())
                            .setLocateCitycode(locatedCityCode);
                    WeatherSettings.getInstance(getApplicationContext())
                            .setCurrentCity(locatedCityCode);
                    cityCode = locatedCityCode;
                    weatherTask.requestWeather(locatedCityCode);
                } else {
                    startLocating(getApplicationContext());
                }
            }
        } else {
            // Posted so the refresh runs after onCreate returns instead of inside it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    weatherTask.refreshCity(cityCode);
                }
            });
        }

        // Any Throwable from the SDK, errors included, is caught and only logged, so startup goes
        // on. ssoHandler stays null only if the failure happens before it is assigned.
        if (AppUtils.isWeiboAllowed(getApplicationContext())) {
            try {
                AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                        "http://weather.example", null);
                ssoHandler = new SsoHandler(this, authInfo);
                new WeiboLogin(ssoHandler).login();
            } catch (Throwable e) {
                Logger.writeLog("MainActivity", "WeiboSDK", "WeiboSDK");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required because handleLaunchIntent reads getIntent(); without it the
        // original launch intent would be counted again.
        setIntent(intent);

        handleLaunchIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from SearchCityActivity, so each resume is
        // reported as a launch.
        statsReporter.reportLaunch();
        statsReporter.writeLog("272");
        statsReporter.trackEvent(getApplicationContext(), "272");
    }

    /**
     * Up and down move between pages 0, 1 and 2. The indicator dot sits at 0, 24 and 48 dp, and
     * each move animates it over 500 ms. For example, down from page 0 translates it from 0 to 24
     * dp while page 0 fades out upward and page 1 fades in. Left and right act only on page 2.
     * Every key, handled or not, is still passed to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_DOWN:
            LogUtil.info("MainActivity", "KEYCODE_DPAD_DOWN");
            // Down from page 0 also requires page 0 to report isExpanded(), while down from page 1
            // checks only pageTwoReady; when a condition fails the bound sound plays and the page
            // does not change.
            if (currentPage == 0 && pageOneReady
                    && getPage(0).isExpanded()) {
                getPage(0).collapse();
                AnimationUtil.translateY(dotOnImage, 0,
                        WeatherUtil.dpToPx(24), 500);
                // showPage resets the incoming page's alpha and translation, so the fade
                // animations have to start after it or the reset would override their start
                // values.
                showPage(1, false);
                playMoveSound();
                AnimationUtil.fadeOutUp((View) getPage(0), 500, 0);
                AnimationUtil.fadeInUp((View) getPage(1), 500, 0);
            } else if (currentPage == 1 && pageTwoReady) {
                getPage(1).collapse();
                AnimationUtil.translateY(dotOnImage,
                        WeatherUtil.dpToPx(24), WeatherUtil.dpToPx(48), 500);
                showPage(2, false);
                playMoveSound();
                AnimationUtil.fadeOutUp((View) getPage(1), 500, 0);
                AnimationUtil.fadeInUp((View) getPage(2), 500, 0);
            } else {
                playBoundSound();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
            LogUtil.info("MainActivity", "KEYCODE_DPAD_UP");
            // Moving up has no readiness check, because any page above the current one was already
            // reachable.
            if (currentPage == 2) {
                getPage(2).collapse();
                AnimationUtil.translateY(dotOnImage,
                        WeatherUtil.dpToPx(48), WeatherUtil.dpToPx(24), 500);
                showPage(1, false);
                playMoveSound();
                AnimationUtil.fadeOutDown((View) getPage(2), 500, 0);
                AnimationUtil.fadeInDown((View) getPage(1), 500, 0);
            } else if (currentPage == 1) {
                getPage(1).collapse();
                AnimationUtil.translateY(dotOnImage,
                        WeatherUtil.dpToPx(24), 0, 500);
                showPage(0, false);
                playMoveSound();
                AnimationUtil.fadeOutDown((View) getPage(1), 500, 0);
                AnimationUtil.fadeInDown((View) getPage(0), 500, 0);
            } else {
                playBoundSound();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            // The cast holds because getPage(2) always creates an AqiView.
            if (currentPage == 2) {
                ((AqiView) getPage(2)).slidePrevious();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (currentPage == 2) {
                ((AqiView) getPage(2)).slideNext();
            }
            break;
        case KeyEvent.KEYCODE_MENU:
            // MENU toggles the menu: pressing it while any level is showing closes every level.
            if (menu.isMenuShowing()) {
                menu.dismissAll();
            } else {
                // Subtitles are rebuilt from settings each time the menu opens, so values changed
                // outside the menu are shown. The indices 1, 2 and 3 depend on the insertion order
                // in initViews.
                String mainCityCode = WeatherSettings.getInstance(
                        getApplicationContext()).getCurrentCity();
                String mainCityName = CityLocator.getInstance(
                        getApplicationContext()).getCityNameByCode(mainCityCode);
                mainMenuItems.get(1).setSubtitle(mainCityName);

                int tempSelectUnit = WeatherSettings.getInstance(
                        getApplicationContext()).getTempUnit();
                mainMenuItems.get(2).setSubtitle(tempUnitNames[tempSelectUnit]);

                int weatherSwitchState = WeatherSettings.getInstance(
                        getApplicationContext()).getWeatherSwitchState();
                mainMenuItems.get(3).setSubtitle(switchNames[weatherSwitchState]);
                mainMenuItems.get(3).setChecked(true);

                menu.show(mainMenuItems, mainMenuListener);
            }
            break;
        }
        // Returning super's result keeps the default key handling, such as BACK finishing the
        // activity, even for keys handled above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both receivers registered in registerReceivers are removed here: the local one through
        // LocalBroadcastManager and the time receiver through the context.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                weatherChangeReceiver);
        if (activityTracker != null) {
            activityTracker.unregister(this);
        }
        if (timeChangeReceiver != null) {
            this.unregisterReceiver(timeChangeReceiver);
        }
        // Speech is released in full only here; onStop just stops any playback in progress.
        releaseSpeech();
        soundPlayer.release();

    }

    /**
     * Exceptions from the sound player are caught and printed, so a sound failure never interrupts
     * page navigation.
     */
    private void playMoveSound() {
        try {
            this.soundPlayer.playSoundEffect(this, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playBoundSound() {
        try {
            this.soundPlayer.playSoundEffect(this, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the unit and switch name tables, looks up views, and builds the three menu lists with
     * their listeners. Each sub-list's third MenuItem argument is true for the entry that matches
     * the saved setting.
     */
    private void initViews() {

        boolean enabled;

        tempUnitNames[0] = getResources().getString(R.string.temp_unit_cel);
        tempUnitNames[1] = getResources().getString(R.string.temp_unit_fah);

        switchNames[0] = getResources().getString(R.string.weather_switch_on);
        switchNames[1] = getResources().getString(R.string.weather_switch_off);

        container = (FrameLayout) findViewById(R.id.container);

        weatherLayout = (RelativeLayout) findViewById(R.id.weather_layout);


        dotOnImage = (ImageView) findViewById(R.id.image_dot_on);
        arrowImage = (ImageView) findViewById(R.id.image_arrow);
        publishTimeText = (TextView) findViewById(R.id.weather_publishTime);

        pageIndicator = (RelativeLayout) findViewById(R.id.page_indicator);

        // Menu item ids 0..3 are matched to positions in MainMenuListener. Adding or reordering
        // items means updating that listener and the MENU key label code.
        menu = new ContextMenu(this, 0);

        mainMenuItems.add(new MenuItem(0L, getResources().getString(
                R.string.update)));
        mainMenuItems.add(new MenuItem(1L, getResources().getString(
                R.string.menu_city)));
        mainMenuItems.add(new MenuItem(2L, getResources().getString(
                R.string.menu_temp)));
        mainMenuItems.add(new MenuItem(3L, getResources().getString(
                R.string.menu_weather_switch)));

        int tempSelectUnit = WeatherSettings.getInstance(
                getApplicationContext()).getTempUnit();
        // Example: a saved unit of 1 makes enabled false, so the Celsius entry gets false and the
        // Fahrenheit entry gets true.
        enabled = (tempSelectUnit == 0);
        unitMenuItems.add(new MenuItem(0L, getResources().getString(
                R.string.temp_unit_cel), enabled));
        unitMenuItems.add(new MenuItem(1L, getResources().getString(
                R.string.temp_unit_fah), !enabled));

        int weatherSwitchState = WeatherSettings.getInstance(
                getApplicationContext()).getWeatherSwitchState();
        enabled = (weatherSwitchState == 0);
        switchMenuItems.add(new MenuItem(0L, getResources().getString(
                R.string.weather_switch_on), enabled));
        switchMenuItems.add(new MenuItem(1L, getResources().getString(
                R.string.weather_switch_off), !enabled));

        mainMenuListener = new MainMenuListener();

        unitMenuListener = new ContextMenu.ItemClickListener() {

            @Override
            public void onItemClick(List<MenuItem> menu, MenuItem item,
                    int position, long id) {
                // Two-entry toggle: tapping position 1 checks entry 1 and unchecks entry 0. The
                // tapped position is stored directly as the unit value, so list order must match
                // the stored encoding.
                int otherPosition = position == 0 ? 1 : 0;
                unitMenuItems.get(position).setChecked(true);
                unitMenuItems.get(otherPosition).setChecked(false);
                // These calls close the unit list and return to the main menu, whose item 2
                // subtitle has just been updated.
                MainActivity.this.menu.dismissTop();

                WeatherSettings.getInstance(getApplicationContext()).setTempUnit(
                        position);
                mainMenuItems.get(2).setSubtitle(tempUnitNames[position]);
                MainActivity.this.menu.dismissSubLevel();
                MainActivity.this.menu.back();

                // Sent after the setting is written, so weatherChangeReceiver sees the new unit
                // when it redraws and forwards the change system-wide.
                Intent intent = new Intent(
                        "sina.mobile.tianqitongstv.intent_weather_unit_changed");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }

            @Override
            public void onItemLongClick(List<MenuItem> menu, MenuItem item,
                    int position, long id) {
            }
        };

        switchMenuListener = new ContextMenu.ItemClickListener() {

            @Override
            public void onItemClick(List<MenuItem> menu, MenuItem item,
                                    int position, long id) {
                // Same toggle as the unit list, but no broadcast follows, so only the stored state
                // and the subtitle change and no page is redrawn here.
                int otherPosition = position == 0 ? 1 : 0;
                switchMenuItems.get(position).setChecked(true);
                switchMenuItems.get(otherPosition).setChecked(false);
                MainActivity.this.menu.dismissTop();

                WeatherSettings.getInstance(getApplicationContext()).setWeatherSwitchState(
                        position);
                mainMenuItems.get(3).setSubtitle(switchNames[position]);
                MainActivity.this.menu.dismissSubLevel();
                MainActivity.this.menu.back();

            }

            @Override
            public void onItemLongClick(List<MenuItem> menu, MenuItem item,
                                        int position, long id) {
            }
        };

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stops any speech in progress when the screen is no longer visible; the controller itself
        // stays alive until onDestroy.
        stopSpeech();
        super.onStop();
    }

    public void registerReceivers() {
        // The two app actions go through LocalBroadcastManager, so only broadcasts sent in-process
        // through that manager reach weatherChangeReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("sina.mobile.tianqitongstv.intent_weather_unit_changed");
        filter.addAction("sina.mobile.tianqitongstv.intent_weather_city_changed");

        LocalBroadcastManager.getInstance(this).registerReceiver(
                weatherChangeReceiver, filter);

        // The time and system-dialog actions are system broadcasts, so timeChangeReceiver is
        // registered on the context itself rather than the local manager.
        IntentFilter timechange = new IntentFilter();
        timechange.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timechange.addAction(Intent.ACTION_TIME_CHANGED);
        timechange.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        this.registerReceiver(timeChangeReceiver, timechange);
    }

    /**
     * Records one launch-source event per intent. Extra keys are tested in a fixed order and the
     * first match wins: an intent carrying both the weather-notification key and a widget key
     * counts only as a weather-notification launch. Missing extras, or extras with none of the
     * keys, log the default code.
     */
    public void handleLaunchIntent() {
        Intent launchIntent = getIntent();
        Bundle extras = launchIntent.getExtras();
        if (extras != null) {
            StatsManager reporter = (StatsManager) LogManagerProvider
                    .getLogManager(getApplicationContext());
            if (extras.containsKey("from_notify_weather_start_main")) {
                reporter.writeLog("279");
                reporter.trackEvent(getApplicationContext(), "279");
                reporter.reportLaunchViaWeatherNotification();
            } else if (extras.containsKey("from_festival_noti_start_main")) {
                reporter.writeLog("273");
                reporter.trackEvent(getApplicationContext(), "273");
                reporter.reportLaunchViaHolidayNotification();
            } else if (extras.containsKey("from_warning_noti_start_main")) {
                reporter.writeLog("274");
                reporter.trackEvent(getApplicationContext(), "274");
                reporter.reportLaunchViaWarningNotification();
            } else if (extras.containsKey("from_disaster_noti_start_main")) {
                reporter.writeLog("27A");
                reporter.trackEvent(getApplicationContext(), "27A");
                reporter.reportLaunchViaAbnormalNotification();
            } else if (extras.containsKey("from_operation_noti_start_main")) {
                reporter.writeLog("278");
                reporter.trackEvent(getApplicationContext(), "278");
                reporter.reportLaunchViaAd();
            } else if (extras
                    .containsKey("sina.mobile.tianqitong.start_mainactivity_from_widget")
                    || extras
                    .containsKey("sina.mobile.tianqitong.mainactivity_from_widget_nocitys")) {
                reporter.writeLog("276");
                reporter.trackEvent(getApplicationContext(), "276");
                reporter.reportLaunchViaAppWidget();
            } else if (extras.containsKey("from_subway_noti_start_main")) {
                reporter.writeLog("27B");
                reporter.trackEvent(getApplicationContext(), "27B");
                reporter.reportLaunchViaSubwayNotification();
            } else {
                reporter.writeLog("275");
                reporter.trackEvent(getApplicationContext(), "275");
            }
        } else {
            StatsManager reporter = (StatsManager) LogManagerProvider
                    .getLogManager(getApplicationContext());
            reporter.writeLog("275");
            reporter.trackEvent(getApplicationContext(), "275");
        }
    }

    /**
     * Recomputes page readiness from the caches. Page 1 needs a life-index entry for cityCode;
     * page 2 needs six valid days from the air-quality forecast. It then updates the dots, shows
     * page 0 and resets the dot. MainHandler calls it on success and on retry, so each new result
     * returns the user to page 0.
     */
    public void refreshPageStates() {

        CityForecast todayForecast;
        DailyWeather[] forecasts;

        if (LifeIndexCache.getInstance().get(cityCode) == null) {
            pageOneReady = false;
        } else {
            pageOneReady = true;
        }

        todayForecast = WeatherCacheManager.getInstance().getAirQuality(
                cityCode);
        if (todayForecast != null) {
            // A forecast with only five valid days leaves pageTwoReady false, so page 2 cannot be
            // reached.
            forecasts = todayForecast.getValidDays(-1, 6);
        } else {
            forecasts = null;
        }

        if (forecasts == null || forecasts.length < 6) {
            pageTwoReady = false;
        } else {
            pageTwoReady = true;
        }

        // updateDots returns the number of reachable pages; when that is 2 or 3 the arrow hint is
        // made visible and bounces.
        int showedDots = updateDots();

        if (showedDots > 1) {
            arrowImage.setVisibility(View.VISIBLE);
            AnimationUtil.bounce(arrowImage, 1500, 3 * 250);
        }

        // Returns to page 0 and, through showPage, redraws its four sections; the dot is set to 0
        // to match page 0's position.
        showPage(0, false);

        dotOnImage.setTranslationY(0);

    }

    /**
     * Redraws only page 0's sections (live weather, air quality, forecast, warnings) from the
     * caches; pages 1 and 2 are drawn by refreshPageOne and refreshPageTwo.
     */
    public void refreshAllPages(boolean applyInstantly) {
        showLiveWeather(cityCode, applyInstantly);
        showAirQuality(cityCode);
        showFiveDayForecast(cityCode);
        showWarnings(cityCode);
    }

    public void refreshPageOne() {
        showLifeIndex(cityCode);
    }

    public void refreshPageTwo() {
        showAqiPage(cityCode);
    }

    public void showLiveWeather(String cityCode, boolean applyInstantly) {
        Expandable page;

        // getPage creates page 0 on demand, so this also builds the WeatherView if it was never
        // shown.
        page = getPage(0);
        if (page != null) {
            CityWeather weather = WeatherCacheManager.getInstance()
                    .getCityWeather(cityCode);
            ((WeatherView) page).updateCurrentWeather(weather, applyInstantly);
        }

    }

    public void showAirQuality(String cityCode) {
        Expandable page;

        page = getPage(0);
        if (page != null) {
            CityForecast todayForecast = WeatherCacheManager.getInstance()
                    .getAirQuality(cityCode);
            ((WeatherView) page).updateAirQuality(todayForecast);
        }

    }

    /**
     * Applies the same six-day rule as refreshPageStates. With fewer days it disables page 2 and
     * leaves the AqiView data untouched; otherwise it passes the current weather and the six days.
     * Example: five days sets pageTwoReady false, and down from page 1 then plays the bound sound.
     */
    public void showAqiPage(String cityCode) {
        Expandable page;

        page = getPage(2);
        if (page != null) {
            CityForecast todayForecast = WeatherCacheManager.getInstance()
                    .getAirQuality(cityCode);
            CityWeather weather = WeatherCacheManager.getInstance()
                    .getCityWeather(cityCode);

            DailyWeather[] forecasts;
            if (todayForecast != null) {
                forecasts = todayForecast.getValidDays(-1, 6);
            } else {
                forecasts = null;
            }

            if (forecasts == null || forecasts.length < 6) {
                setPageEnabled(2, false);
            } else {
                setPageEnabled(2, true);
                ((AqiView) page).setData(weather, forecasts);
            }
        }

    }

    public void showFiveDayForecast(String cityCode) {
        Expandable page;

        page = getPage(0);
        if (page != null) {
            CityWeather weather = WeatherCacheManager.getInstance()
                    .getCityWeather(cityCode);
            RecordList records = RecordListCache.getInstance().get(cityCode);
            ((WeatherView) page).updateForecast(weather, records);
        }
    }

    /**
     * Decides page 1 readiness from the life-index cache and passes the period group to the view
     * only when one exists; each setPageEnabled call also redraws the dots.
     */
    public void showLifeIndex(String cityCode) {
        Expandable page;

        page = getPage(1);
        if (page != null) {
            setPageEnabled(1, true);

            PeriodGroup periodGroup = LifeIndexCache.getInstance().get(
                    cityCode);
            if (periodGroup == null) {
                setPageEnabled(1, false);
            } else {
                setPageEnabled(1, true);
                ((LifeIndexView) page).setData(periodGroup);
            }
        }

    }

    public void showWarnings(String cityCode) {
        // Warnings are drawn only when the device language string contains "cn"; in any other
        // language the warnings section keeps whatever it showed before.
        if (DeviceInfo.getLanguage().contains("cn")) {
            Expandable page;

            page = getPage(0);
            if (page != null) {
                NewsReport newsReport = WeatherCacheManager.getInstance()
                        .getAlert(cityCode);
                ((WeatherView) page).updateWarnings(newsReport);
            }
        }

    }

    /**
     * Only pages 1 and 2 can be toggled; any other number is ignored. Each change redraws the dots
     * at once.
     */
    public void setPageEnabled(int page, boolean enabled) {
        switch (page) {
        case 1:
            pageOneReady = enabled;
            updateDots();
            break;
        case 2:
            pageTwoReady = enabled;
            updateDots();
            break;
        }
    }

    /**
     * Counts reachable pages as 1 plus page 1, plus page 2 when page 1 is also ready. Example:
     * page 1 not ready and page 2 ready gives 1, and the whole indicator is hidden. Both ready
     * gives 3, and all three dots are shown.
     */
    public int updateDots() {
        int ret;

        ret = 1;

        if (pageOneReady) {
            ret++;
        }
        if (pageOneReady && pageTwoReady) {
            ret++;
        }

        if (ret == 3) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.findViewById(R.id.image_dot_normal1).setVisibility(
                    View.VISIBLE);
            pageIndicator.findViewById(R.id.image_dot_normal2).setVisibility(
                    View.VISIBLE);
            pageIndicator.findViewById(R.id.image_dot_normal3).setVisibility(
                    View.VISIBLE);
        } else if (ret == 2) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.findViewById(R.id.image_dot_normal1).setVisibility(
                    View.VISIBLE);
            pageIndicator.findViewById(R.id.image_dot_normal2).setVisibility(
                    View.VISIBLE);
            pageIndicator.findViewById(R.id.image_dot_normal3).setVisibility(
                    View.GONE);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }

        return ret;
    }

    /**
     * Switches the visible page and then always refreshes the requested page's content, even when
     * it is already current; showPage(0) on page 0 skips the visibility work but still redraws.
     * Pages outside 0..2 throw from getPage.
     */
    public void showPage(int page, boolean applyInstantly) {
        if (currentPage != page) {
            View pageObject;
            // The old page is only set to GONE, never removed, so every page visited stays
            // attached to the container.
            if (currentPage != -1) {
                pageObject = (View) getPage(currentPage);
                if (pageObject != null) {
                    pageObject.setVisibility(View.GONE);
                }
            }

            pageObject = (View) getPage(page);
            // A page is attached on its first showing only; later switches just toggle visibility.
            if (pageObject.getParent() == null) {
                container.addView(pageObject, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            pageObject.setVisibility(View.VISIBLE);
            // Clears any alpha or offset left by an earlier fade animation, so a page that faded
            // out shows fully when selected again.
            pageObject.setAlpha(1.0f);
            pageObject.setTranslationY(0);

            this.currentPage = page;
        }
        switch (page) {
        case 0:
            refreshAllPages(applyInstantly);
            break;
        case 1:
            refreshPageOne();
            break;
        case 2:
            refreshPageTwo();
            break;
        }
    }

    /**
     * Creates each page on first request and caches it in pageViews. Only page 0 gets the activity
     * as its listener. Numbers outside 0..2 throw IllegalArgumentException.
     */
    private Expandable getPage(int page) {
        Expandable p;
        switch (page) {
        case 0:
            p = pageViews[page];
            if (p == null) {
                WeatherView wp = new WeatherView(this);
                wp.setOnStateChangeListener(this);
                wp.setOnVoiceStateChangeListener(this);
                p = wp;
                pageViews[page] = p;
            }
            break;
        case 1:
            p = pageViews[page];
            if (p == null) {
                p = new LifeIndexView(this);
                pageViews[page] = p;
            }
            break;
        case 2:
            p = pageViews[page];
            if (p == null) {
                p = new AqiView(this);
                pageViews[page] = p;
            }
            break;
        default:
            throw new IllegalArgumentException();
        }
        return p;
    }

    public void showPublishTime(String text) {
        // The given text fills the placeholder in the data_source_and_time resource string.
        String res = getResources().getString(R.string.data_source_and_time,
                text);
        publishTimeText.setText(res);
    }

    @Override
    public void onWeatherDataInvalid(View page) {
    }

    @Override
    public void onPublishTimeChanged(String text) {
        showPublishTime(text);
    }

    /**
     * Applies the background resource id and saves it; the saved id is later passed as the "bg"
     * extra when SearchCityActivity is opened.
     */
    @Override
    public void onBackgroundChanged(int value) {
        weatherLayout.setBackgroundResource(value);
        WeatherSettings.getInstance(getApplicationContext())
                .setWeatherBgId(value);
    }

    /**
     * Dispatches results from the transactor, the location thread and the timer. Every case reads
     * the outer cityCode when it runs, so a message produced for an earlier city draws whichever
     * city is current at that moment. Codes 9, 11 and 12 are literals, and the rest are the
     * constants below.
     */
    private class MainHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        public MainHandler(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 9:
                showWarnings(cityCode);
                break;
            // A forecast update feeds both the page 0 air-quality section and page 2.
            case MainHandler.WHAT_UPDATE_FORECAST:
                showAirQuality(cityCode);
                showAqiPage(cityCode);
                break;
            case MainHandler.WHAT_UPDATE_NOW:
                showFiveDayForecast(cityCode);
                break;
            case MainHandler.WHAT_UPDATE_PROMPTS:
                showLifeIndex(cityCode);
                break;
            // On success the dialog is closed and readiness is recomputed, which also shows and
            // redraws page 0; live weather is then drawn again with applyInstantly true.
            case MainHandler.WHAT_UPDATE_WEATHER_SUC:
                AlertUtil.dismissDialog();
                refreshPageStates();
                showLiveWeather(cityCode, true);

                break;
            case MainHandler.WHAT_UPDATE_WEATHER_FAIL:
                AlertUtil.dismissDialog();
                // A toast is shown only when obj is a Bundle. error_code 1 gives the
                // network-disconnected text, and any other value, including a missing key read as
                // 7, gives the generic failure text.
                if (msg.obj != null) {
                    if (msg.obj instanceof Bundle) {
                        Bundle b = (Bundle) msg.obj;
                        // 7 is the default error code, 1 means the network is disconnected
                        int errorCode = b.getInt("error_code", 7);
                        if (errorCode == 1) {
                            Toast.makeText(
                                    MainActivity.this,
                                    getString(R.string.toast_network_disconnected),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainActivity.this,
                                    getString(R.string.weather_refresh_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // Draws whatever is cached right away, then posts a fresh request for the same city.
            case MainHandler.WHAT_RETRY_WEATHER_UPDATE:
                refreshPageStates();
                refreshAllPages(false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        weatherTask.requestWeather(cityCode);
                    }
                });

                break;

            // location succeeded
            case 11: {
                // The location result carries city_code and city_name; only city_code is read. A
                // null bundle or an empty code is ignored, and the dialog stays up.
                Bundle data = (Bundle) msg.obj;
                String locatedCityCode;
                if (data != null) {
                    locatedCityCode = data.getString("city_code", "");
                } else {
                    locatedCityCode = "";
                }
                if (!TextUtils.isEmpty(locatedCityCode)) {
                    WeatherSettings.getInstance(getApplicationContext())
                            .setLocateCitycode(locatedCityCode);
                    WeatherSettings.getInstance(getApplicationContext())
                            .setCurrentCity(locatedCityCode);
                    cityCode = locatedCityCode;
                    // Called directly here, unlike the posted requests elsewhere, because this
                    // code already runs on the main thread in the handler.
                    weatherTask.requestWeather(locatedCityCode);
                }
                break;
            }

            // location failed, fall back to the default city
            case 12:
                // The fallback code is saved as the current city only; the located-city setting is
                // left unchanged.
                WeatherSettings.getInstance(getApplicationContext())
                        .setCurrentCity("CHXX0008");
                cityCode = "CHXX0008";
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        weatherTask.requestWeather("CHXX0008");
                    }
                });

                break;

            }
        }

        /**
         * msg.what codes; new codes must not collide with these or with the literals 9, 11 and 12
         * used in handleMessage.
         */
        public static final int WHAT_UPDATE_NOW = 5;
        public static final int WHAT_UPDATE_PROMPTS = 7;
        public static final int WHAT_UPDATE_FORECAST = 3;
        public static final int WHAT_UPDATE_WEATHER_SUC = 1;
        public static final int WHAT_UPDATE_WEATHER_FAIL = 2;
        public static final int WHAT_RETRY_WEATHER_UPDATE = 13;

    }

    public void stopSpeech() {
        // Only interrupts playback in progress, so calling this when nothing is playing does
        // nothing.
        if (this.speechController != null && this.speechController.isBusy()) {
            this.speechController.stopPlayback();
        }
    }

    public void releaseSpeech() {
        // stop() is called whenever the controller exists, whether or not it is busy.
        if (this.speechController != null) {
            this.speechController.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Only request code 32974 is handled; exceptions from the SDK callback are caught and
        // ignored, and other request codes do nothing.
        switch (requestCode) {
        // Weibo SSO authorization callback
        case 32974:
            if (ssoHandler != null) {
                try {
                    ssoHandler.authorizeCallBack(requestCode, resultCode,
                            data);
                } catch (Exception e) {
                }
            }
            break;
        }
    }

    /**
     * Shows the loading dialog, then either reports failure at once when there is no network, or
     * races a background location lookup against a 20-second timer. Example: a result at 3 s finds
     * locating true, cancels the timer and posts 11. A lookup still running at 20 s lets the timer
     * clear locating and post 12, and the late result then posts nothing.
     */
    private synchronized void startLocating(Context context) {
        AlertUtil.showDialog(this,
                WeatherUtil.getString(R.string.weather_loading), true, null,
                null);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            mainHandler.obtainMessage(12)
                    .sendToTarget();
            return;
        }
        // A second call while an attempt is running only shows the dialog again; no second timer
        // or thread starts.
        if (!locating) {
            locating = true;
            // Created on the main thread from onCreate, so onFinish runs there. Its 1.5-second
            // ticks do nothing; only the end of the countdown matters.
            locateTimer = new CountDownTimer(20000, 1500) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    locating = false;
                    if (pendingCityCode == null) {
                        mainHandler
                                .obtainMessage(12)
                                .sendToTarget();
                    } else {
                        mainHandler
                                .obtainMessage(11)
                                .sendToTarget();
                    }
                }
            };
            locateTimer.start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The lookup runs on this worker thread, which keeps the main thread free
                    // while it waits for a result.
                    LocateManager.SyncResult result = LocateManager
                            .locateSync(false);
                    if (result.success) {
                        String cityCode = result.cityCode;
                        String cityName = result.address;
                        // The located code is saved before the locating check, so it is stored
                        // even when the timer has already given up and posted the fallback.
                        WeatherSettings.getInstance(getApplicationContext())
                                .setLocateCitycode(cityCode);
                        // This check lets only one of the worker and the timer post a result;
                        // stopLocating cancels the timer before message 11 is sent.
                        if (locating) {
                            stopLocating();
                            Bundle b = new Bundle();
                            b.putString("city_code", cityCode);
                            b.putString("city_name", cityName);
                            mainHandler
                                    .obtainMessage(11,
                                            b).sendToTarget();
                        }
                    } else {
                        if (locating) {
                            stopLocating();
                            mainHandler
                                    .obtainMessage(12)
                                    .sendToTarget();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Cancels the pending timeout and clears the flag, so neither the timer nor a running lookup
     * posts a result afterwards. Called from the worker thread and from the city-changed
     * broadcast.
     */
    private void stopLocating() {
        if (locateTimer != null) {
            locateTimer.cancel();
            locateTimer = null;
        }
        locating = false;
    }

    /**
     * Registered system-wide in registerReceivers and unregistered in onDestroy when non-null.
     */
    private BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {


            } else if (action.equals(Intent.ACTION_TIME_CHANGED)) {


            } else if (action
                    .equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

            }
        }
    };

    /**
     * Dispatches on list position, which matches the ids 0..3 given in initViews.
     */
    private class MainMenuListener implements ContextMenu.ItemClickListener {

        @Override
        public void onItemClick(List<MenuItem> menu, MenuItem item, int position,
                long id) {
            // Position 0 refreshes: with a current city set, it counts and logs the manual
            // refresh, requests new data, and returns to page 0 with the dot at the top. With no
            // city, nothing is requested. The menu closes in both cases.
            if (position == 0) {// 更新
                String currentCity = WeatherSettings.getInstance(getApplicationContext()).getCurrentCity();
                if (!TextUtils.isEmpty(currentCity)) {
                    PrefsFacade.getInstance().increaseByOne("syxl");
                    ((StatsManager) LogManagerProvider
                            .getLogManager(getApplicationContext())).writeLog("11G");
                    ((StatsManager) LogManagerProvider
                            .getLogManager(getApplicationContext())).reportManualRefresh();

                    weatherTask.requestWeather(currentCity);
                    showPage(0, false);
                    dotOnImage.setTranslationY(0);
                }
                if (MainActivity.this.menu.isMenuShowing()) {
                    MainActivity.this.menu.dismissAll();
                }
            } else if (position == 1) {// 城市切换
                // Opens city search, passing the saved background id. This screen loads another
                // city only when the city-changed broadcast reaches weatherChangeReceiver.
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, SearchCityActivity.class);
                intent.putExtra("bg",
                        WeatherSettings.getInstance(getApplicationContext())
                                .getWeatherBgId());
                startActivity(intent);
                if (MainActivity.this.menu.isMenuShowing()) {
                    MainActivity.this.menu.dismissAll();
                }
            } else if (position == 2) {// 温度单位设置
                // Positions 2 and 3 open their two-entry sub-lists on top of the main menu. The
                // selection is handled by unitMenuListener or switchMenuListener, which write the
                // setting and go back to this menu.
                MainActivity.this.menu
                        .show(unitMenuItems, unitMenuListener);
            } else if (position == 3) {// 天气开关设置
                MainActivity.this.menu.show(switchMenuItems, switchMenuListener);

            }

        }

        @Override
        public void onItemLongClick(List<MenuItem> menu, MenuItem item,
                int position, long id) {
        }

    }
}
