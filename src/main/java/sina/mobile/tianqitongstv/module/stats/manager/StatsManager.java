/*
 * Defines the statistics calls offered by a manager typed as DaemonTask: event logging, counters,
 * preference tracking, crash and package reports, and one method per named launch or refresh ping.
 * Every call except trackEvent, uploadLogs and initAppKey returns a boolean, so those three give
 * the caller no queue status.
 */
package sina.mobile.tianqitongstv.module.stats.manager;

import android.content.Context;
import android.content.SharedPreferences;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

/**
 * The statistics and logging manager as LogManagerProvider hands it out. Each method queues a
 * task and returns at once; a true result means only that the task was queued.
 */
public interface StatsManager extends DaemonTask {

	/** Writes an event code to the stats database. */
	boolean writeLog(String data);

	/** Creates the stats database and starts a session. */
	boolean initDatabase();

	/** Snapshots the tracked preferences as events and uploads the beacon. */
	boolean reportPreferences();

	boolean logEvent(String tag, String message, int flags);

	/** Reports the installed packages. */
	boolean reportPackages();

	boolean reportCrash(String data);

	/**
	 * The listener receives the same SharedPreferences-and-key pair that onPrefChanged accepts, so
	 * a listener can pass its arguments straight on to that method.
	 */
	boolean listenPrefs(SharedPreferences.OnSharedPreferenceChangeListener listener);

	boolean flushPrefs();

	/**
	 * count is an int amount paired with key, unlike recordPair, which pairs key with a String
	 * value.
	 */
	boolean increaseCount(String key, int count);

	boolean recordPair(String key, String value);

	boolean onPrefChanged(SharedPreferences sp, String key);

	boolean reportAppInfo();

	/** Stat ping tqt_launch. */
	boolean reportLaunch();

	/** Stat ping tqt_auto_rfr. */
	boolean reportAutoRefresh();

	/** Stat ping tqt_manual_rfr. */
	boolean reportManualRefresh();

	/** Stat ping tqt_noti_weather_show. */
	boolean reportWeatherNotificationShown();

	/** Stat ping tqt_launch_via_holiday_noti. */
	boolean reportLaunchViaHolidayNotification();

	/** Stat ping tqt_launch_via_abnormal_noti. */
	boolean reportLaunchViaAbnormalNotification();

	/** Stat ping tqt_launch_via_aw. */
	boolean reportLaunchViaAppWidget();

	/** Stat ping tqt_launch_via_ad. */
	boolean reportLaunchViaAd();

	/** Stat ping tqt_launch_via_noti_weather. */
	boolean reportLaunchViaWeatherNotification();

	/** Stat ping tqt_launch_via_warning_noti. */
	boolean reportLaunchViaWarningNotification();

	/** Stat ping tqt_launch_via_subway_noti. */
	boolean reportLaunchViaSubwayNotification();

	/** Sends an event to the Weibo statistics SDK. */
	void trackEvent(Context context, String actionId);

	void uploadLogs();

	void initAppKey();
}
