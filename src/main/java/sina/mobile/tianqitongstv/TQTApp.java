/*
 * Sets up the application process: on creation it publishes itself as a static singleton, then
 * initializes the core, location, activity tracking, preference migration, statistics and
 * scheduled updates in that order. Afterwards it listens for system locale changes and, on each
 * one, requests weather for the current city through a WeatherTransactor driven by a handler on
 * the creating thread.
 */
package sina.mobile.tianqitongstv;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.locate.manager.LocateManager;
import sina.mobile.tianqitongstv.module.c.facade.ActivityTracker;
import sina.mobile.tianqitongstv.module.c.facade.PrefsFacade;
import sina.mobile.tianqitongstv.module.stats.manager.StatsManager;
import sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider;
import sina.mobile.tianqitongstv.transaction.alarm.manager.AlarmUpdater;
import sina.mobile.tianqitongstv.transaction.alarm.manager.AlarmUpdaterFactory;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.transaction.weather.WeatherTransactor;
import sina.mobile.tianqitongstv.util.LogUtil;

public class TQTApp extends Application implements Handler.Callback {
	private static String TAG = TQTApp.class.getSimpleName();
	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * Application, the main thread; this class is its callback.
	 */
	private Handler handler = new Handler(this);
	private WeatherTransactor localeUpdateTask;
	private String cityCode;
	private static TQTApp instance = null;

	/**
	 * Returns null until onCreate has assigned instance, and getAppContext dereferences it, so
	 * both need onCreate to have run.
	 */
	public static synchronized TQTApp getInstance() {
		return instance;
	}

	public synchronized static Context getAppContext() {
		return TQTApp.getInstance().getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppContext.init(this);
		LogUtil.info(TAG, "app create version:1.431");
		LocateManager.init(this, new Handler());
		ActivityTracker tracker = new ActivityTracker(getApplicationContext());
		tracker.enable();
		// Runs after AppContext and LocateManager are initialized and before the stats and alarm
		// setup below, so those start after the preferences have been migrated.
		PreferenceMigrator.migrate(this);

		// 执行日志相关操作
		StatsManager logger = (StatsManager) LogManagerProvider.getLogManager(this);
		logger.initDatabase();
		logger.initAppKey();
		logger.listenPrefs(PrefsFacade.getInstance());

		// 安排计划升级
		AlarmUpdater updater = (AlarmUpdater) AlarmUpdaterFactory.getInstance(this
				.getApplicationContext());
		updater.scheduleUpdate();

		IntentFilter localeFilter = new IntentFilter();
		localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
		registerReceiver(localeReceiver, localeFilter);
	}

	private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
				cityCode = WeatherSettings.getInstance(getApplicationContext())
						.getCurrentCity();
				localeUpdateTask = new WeatherTransactor(
						getApplicationContext(), handler);
				// The request is posted rather than run inside onReceive; cityCode and
				// localeUpdateTask are fields, so a second locale change before the post runs
				// replaces both.
				handler.post(new Runnable() {
					@Override
					public void run() {
						localeUpdateTask.requestWeather(cityCode);
					}
				});
			}
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false reports every message as unhandled.
		return false;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Removes the receiver registered in onCreate.
		unregisterReceiver(localeReceiver);
	}
}
