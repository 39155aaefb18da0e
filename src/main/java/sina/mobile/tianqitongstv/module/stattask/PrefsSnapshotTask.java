/*
 * Takes a snapshot of the user's settings and the device state and records each value as a
 * "Preference" event in StatReporter, then uploads them. run() first makes sure StatReporter
 * exists through DbInitTask.initDatabase, because reportPreferences and the final upload call
 * getInstance() directly. Each event uses a short code as its id and a string as its value.
 * Helpers turn TTS plans, update times, city lists, screen size and stored start/end time pairs
 * into those strings. Account ids come from TokenStore, and a guest account is reported under its
 * own code.
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;
import java.util.Locale;

import sina.mobile.tianqitongstv.module.token.TokenStore;
import sina.mobile.tianqitongstv.module.util.AppUtils;
import sina.mobile.tianqitongstv.module.common.net.NetworkUtils;
import sina.mobile.tianqitongstv.module.stats.beacon.report.StatReporter;

/**
 * 生成设置项快照
 */
public class PrefsSnapshotTask implements Runnable {

	private Context context;

	public PrefsSnapshotTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
	    // Without this step, getInstance() could be null in reportPreferences and in the upload
	    // call.
	    if(StatReporter.getInstance() == null){
	        DbInitTask.initDatabase(context);
	    }
	    reportPreferences(context);
		StatReporter.getInstance().upload();
	}

	private void reportPreferences(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		StatReporter stat = StatReporter.getInstance();
        // Boolean settings are reported as "true" or "false"; an unset key reports "false".
        stat.trackEvent("Preference", "441", "state", String.valueOf(prefs.getBoolean("bg_voice", false)));
        stat.trackEvent("Preference", "442", "state", String.valueOf(prefs.getBoolean("weather_animation", false)));
        stat.trackEvent("Preference", "443", "state", String.valueOf(prefs.getBoolean("sina.mobile.tianqitong.spkey_boolean_use_weather_notification_current_weather", false)));
        stat.trackEvent("Preference", "444", "state", String.valueOf(prefs.getBoolean("sina.mobile.tianqitong.action.use_weather_notification", false)));
        stat.trackEvent("Preference", "446", "state", String.valueOf(prefs.getBoolean("sina.mobile.tianqitong.action.use_festival_notification", false)));
        stat.trackEvent("Preference", "447", "state", String.valueOf(prefs.getBoolean("sina.mobile.tianqitong.action.use_jieqi_notification", false)));
        stat.trackEvent("Preference", "449", "state", String.valueOf(prefs.getBoolean("use_timezone_check", false)));
        stat.trackEvent("Preference", "44B", "state", getTtsPlan(prefs, "44B"));
        stat.trackEvent("Preference", "44C", "state", getTtsPlan(prefs, "44C"));
        stat.trackEvent("Preference", "44D", "state", getTtsPlan(prefs, "44D"));
        stat.trackEvent("Preference", "44E", "state", String.valueOf(prefs.getBoolean("sina.mobile.tianqitong.action.auto_update", false)));
        stat.trackEvent("Preference", "44F", "state", getUpdateTime(prefs, "update_start_time"));
        stat.trackEvent("Preference", "44G", "state", getUpdateTime(prefs, "update_end_time"));
        // An unset update interval is reported as 240.
        stat.trackEvent("Preference", "44H", "state", String.valueOf(prefs.getInt("minutes_between_update", 240)));
        stat.trackEvent("Preference", "44I", "state", getCityList(prefs, "cached_citys"));
        stat.trackEvent("Preference", "44J", "state", getCityList(prefs, "tts_city"));
        stat.trackEvent("Preference", "44K", "state", getCityList(prefs, "widget_city"));
        stat.trackEvent("Preference", "44L", "state", getCityList(prefs, "notification_city"));
        // phone_area_int is spread over three codes, and exactly one of them is "true" for a known
        // value: 2 (also the default) sets 47B, 1 sets 47A and 0 sets 479. Any other value makes
        // all three "false".
        int phoneOrigin = prefs.getInt("phone_area_int", 2);
        stat.trackEvent("Preference", "47B", "state", String.valueOf(phoneOrigin==2));
        stat.trackEvent("Preference", "47A", "state", String.valueOf(phoneOrigin==1));
        stat.trackEvent("Preference", "479", "state", String.valueOf(phoneOrigin==0));
        // Unset string keys are reported as an empty value.
        stat.trackEvent("Preference", "451", "state", prefs.getString("used_tts_id", ""));
        stat.trackEvent("Preference", "4A1", "state", prefs.getString("used_background_id", ""));
        stat.trackEvent("Preference", "491", "state", prefs.getString("appwidget_pkg_name_4x2", ""));
        stat.trackEvent("Preference", "492", "state", prefs.getString("appwidget_pkg_name_4x1", ""));
        stat.trackEvent("Preference", "493", "state", prefs.getString("appwidget_pkg_name_5x2", ""));
        stat.trackEvent("Preference", "494", "state", prefs.getString("appwidget_pkg_name_5x1", ""));
        stat.trackEvent("Preference", "1B1", "state", String.valueOf(isTqtdiyInstalled()));
        stat.trackEvent("Preference", "475", "state", NetworkUtils.getNetworkName(context));
        stat.trackEvent("Preference", "476", "state", getScreenSize());
        stat.trackEvent("Preference", "477", "state", String.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)));
        stat.trackEvent("Preference", "371", "state", getLaunchDuration(prefs));
        stat.trackEvent("Preference", "372", "state", getRefreshDuration(prefs));
        TokenStore store = TokenStore.getInstance();
        String tqtUid = store.getTqtUid(context);
        String sinaUid = store.getAccountUid(context);
        String tempUid = "empty";
        // For a guest token, the account uid moves to the temporary slot 47H and both permanent
        // ids become "empty". Otherwise 47H is "empty". Null or empty ids are also reported as
        // "empty".
        if (store.isTokenGuest(context)) {
            tqtUid = "empty";
            sinaUid = "empty";
            tempUid = store.getAccountUid(context);
        }
        String tqtUidValue = TextUtils.isEmpty(tqtUid) ? "empty" : tqtUid;
        String sinaUidValue = TextUtils.isEmpty(sinaUid) ? "empty" : sinaUid;
        // 47F the Weibo uid, 47G the app's uid, 47H the temporary (guest) uid
        stat.trackEvent("Preference", "47F", "state", sinaUidValue);
        stat.trackEvent("Preference", "47G", "state", tqtUidValue);
        stat.trackEvent("Preference", "47H", "state", TextUtils.isEmpty(tempUid) ? "empty" : tempUid);
    }

    /**
     * Maps the code to one of three TTS slots and returns "t" or "f", then the repeat-days string,
     * then "_HH:MM". With nothing stored it returns "f_12345_12:04": play is false, repeat is
     * "_12345", and the time "_1204" is sliced into "12" and "04". The stored time must have at
     * least five characters, or substring throws and ends the task.
     */
    private String getTtsPlan(SharedPreferences prefs, String state) {
    	if (prefs == null || state == null) {
            return "";
        }
    	String play = "";
        String repeat = "";
        String time = "";
    	if (state.equals("44B")) {
    		play = "first_play";
    		repeat = "first_tts_repeat";
    		time = "first_tts_time";
    	} else if (state.equals("44C")) {
    		play = "second_play";
    		repeat = "second_tts_repeat";
    		time = "second_tts_time";
    	} else if (state.equals("44D")) {
    		play = "third_play";
    		repeat = "third_tts_repeat";
    		time = "third_tts_time";
    	}
        String isPlay = prefs.getBoolean(play, false)? "t" : "f";
        
        String repeatDays = prefs.getString(repeat, "_12345");
        String timeValue = prefs.getString(time, "_1204");
        String hourMinute = timeValue.substring(1, 3) + ":" + timeValue.substring(3, 5);
    	return isPlay + repeatDays + "_" + hourMinute;	
    }

    private String getUpdateTime(SharedPreferences prefs, String preference) {
        // PreferenceMigrator and UpdateScheduler keep the time as "H:M", e.g. "5:5" for 05:05.
    	String[] time = prefs.getString(preference, "12:04").split(":");
        // Pads each part to two digits, so "9:30" becomes "09:30". A value without a colon, or
        // with a non-numeric part, throws out of run().
        return String.format(Locale.US, "%02d:%02d", Integer.parseInt(time[0]), Integer.parseInt(time[1]));
    }

    /**
     * Replaces AUTOLOCATE with "L" plus the located city code and turns commas into slashes. After
     * trimming, one trailing slash is dropped, so "A,B," becomes "A/B".
     */
    private String getCityList(SharedPreferences prefs, String preference) {
        String preCity = prefs.getString(preference, "");
        preCity = preCity.replace("AUTOLOCATE", "L" + AppUtils.getLocateCityCode(context));
        preCity = preCity.replaceAll(",", "/").trim();
        if (preCity.endsWith("/")) {
            preCity = preCity.substring(0, preCity.length() - 1);
        }
        
        return preCity;
    }

    /**
     * Scans every installed package for an exact package-name match.
     */
    private boolean isTqtdiyInstalled() {
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : infos) {
            if (info.packageName.equals("com.sina.tqtdiy")) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Reported as width x height in pixels, e.g. "1080x1920".
     */
    private String getScreenSize() {
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowMgr.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
    
    /**
     * Returns end minus start in millis. Each missing key defaults to the current time, so both
     * missing gives about 0, while only one missing gives a large positive or negative number.
     */
    private String getLaunchDuration(SharedPreferences prefs) {
        long endLaunchTime = prefs.getLong("spkey_string_end_launch_time",
                System.currentTimeMillis());
        long startLaunchTime = prefs.getLong("spkey_string_start_launcher_time",
                System.currentTimeMillis());
        return String.valueOf(endLaunchTime - startLaunchTime);
    }
    
    /**
     * Uses the same end-minus-start rule as getLaunchDuration, applied to the weather refresh
     * timestamps.
     */
    private String getRefreshDuration(SharedPreferences prefs) {
        long endLaunchTime = prefs.getLong("spkey_string_end_refresh_weather_time",
                System.currentTimeMillis());
        long startLaunchTime = prefs.getLong("spkey_string_start_refresh_weather_time",
                System.currentTimeMillis());
        return String.valueOf(endLaunchTime - startLaunchTime);
    }
}
