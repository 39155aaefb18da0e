/*
 * Mirrors chosen settings from the app's default SharedPreferences into a separate statistics
 * preferences file under short statistics keys, and later sends that file and empties it. Lookup
 * tables map each setting key to its statistics key; init copies the current values through them
 * and then registers a listener, whose callbacks reach onPreferenceChanged to copy single changes.
 * Counters and string values are written with increaseInt and setStringValue, and reportAll merges
 * the stored values with basic request parameters, sends them and clears the file. Every write
 * commits synchronously.
 */
package sina.mobile.tianqitongstv.module.stats.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.util.AppUtils;
import sina.mobile.tianqitongstv.module.util.RequestSigner;
import sina.mobile.tianqitongstv.module.request.RequestHelper;
import sina.mobile.tianqitongstv.module.common.prefs.MapCodec;
import sina.mobile.tianqitongstv.module.common.prefs.PreferenceFiles;

/**
 * 偏好设置管理类
 */
public final class PrefManager {
	private static Context appContext;
	private static final HashMap<String, String> locationKeys = new HashMap<String, String>();
	/**
	 * Three setting keys share each statistics key here, so a change to any of them rebuilds the
	 * slot's combined value.
	 */
	private static final HashMap<String, String> ttsSlotKeys = new HashMap<String, String>();
	private static final HashMap<String, String> stringKeys = new HashMap<String, String>();
	private static final HashMap<String, String> booleanKeys = new HashMap<String, String>();

	/**
	 * Reads settings through defaultPrefs, which needs appContext, so it runs only from init after
	 * that field is set.
	 */
	private static void applyDefaults() {
		String[][] tmp = {
				{ "s1a", "first_play" },
				{ "s1a", "first_tts_repeat" },
				{ "s1a", "first_tts_time" },
				{ "s2a", "second_play" },
				{ "s2a", "second_tts_repeat" },
				{ "s2a", "second_tts_time" },
				{ "s3a", "third_play" },
				{ "s3a", "third_tts_repeat" },
				{ "s3a", "third_tts_time" } };

		for (int i = 0; i < tmp.length; i++) {
			// Each row is {statistics key, setting key}; the put reverses it so lookups go by
			// setting key.
			ttsSlotKeys.put(tmp[i][1], tmp[i][0]);
		}

		tmp = new String[][] {
				// 当前使用的品牌语音
				{ "siocutp", "used_tts_id" },
				// 当前使用的背景
				{ "siocubp", "used_background_id" } };

		for (int i = 0; i < tmp.length; i++) {
			stringKeys.put(tmp[i][1], tmp[i][0]);
		}

		tmp = new String[][] {
				// 是否开启天气动画
				{ "biuaa", "weather_animation" },
				// 是否开启天气通知
				{
						"binwa",
						"sina.mobile.tianqitong.spkey_boolean_use_weather_notification_current_weather" },
				{ "zdldbg", "phone_area" } };

		for (int i = 0; i < tmp.length; i++) {
			if (tmp[i][1] != null)
				booleanKeys.put(tmp[i][1], tmp[i][0]);
		}

		// 初始化当前使用的品牌语音,当前使用的背景ID
		Set<String> keyStringSet = stringKeys.keySet();
		for (String keyString : keyStringSet) {
			String statKey = stringKeys.get(keyString);
			if (statKey != null) {
				// A missing setting is recorded as an empty string.
				setStringValue(statKey, defaultPrefs().getString(keyString, ""));
			}
		}

		// 初始化布尔类型的开关选项
		Set<String> keyBooleanSet = booleanKeys.keySet();
		for (String keyBoolean : keyBooleanSet) {
			String statKey = booleanKeys.get(keyBoolean);
			if (statKey != null) {
				if (defaultPrefs().getBoolean(keyBoolean, false)) {
					setTrue(statKey);
				} else {
					setFalse(statKey);
				}
			}
		}

		// 初始化天气语音播报
		String statKey = "";
		String statValue = "";
		// All three keys of a slot lead to the same statistics key, so each slot is built three
		// times with the same result.
		for (String prefKey : ttsSlotKeys.keySet()) {
			statKey = ttsSlotKeys.get(prefKey);
			if (statKey != null) {
				String keyEnable = "";
				String keyRepeat = "";
				String keyTime = "";
				if (statKey.equals("s1a")) {
					keyEnable = "first_play";
					keyRepeat = "first_tts_repeat";
					keyTime = "first_tts_time";
				} else if (statKey.equals("s2a")) {
					keyEnable = "second_play";
					keyRepeat = "second_tts_repeat";
					keyTime = "second_tts_time";
				} else if (statKey.equals("s3a")) {
					keyEnable = "third_play";
					keyRepeat = "third_tts_repeat";
					keyTime = "third_tts_time";
				}

				boolean enableTmp = defaultPrefs().getBoolean(keyEnable, false);
				String enable = "f";
				if (enableTmp) {
					enable = "t";
				}
				String repeatTmp = defaultPrefs().getString(keyRepeat, "_12345");
				String timeTmp = defaultPrefs().getString(keyTime, "_1204");
				// The time string needs at least five characters or substring throws, and its
				// first character is skipped. With the defaults and the slot off, "_1204" becomes
				// "12:04" and the stored value is "f_12345_12:04".
				String time = timeTmp.substring(1, 3) + ":"
						+ timeTmp.substring(3, 5);

				statValue = enable + repeatTmp + "_" + time;

				setStringValue(statKey, statValue);
			}
		}

		statKey = "";
		statValue = "";

		for (String prefKey : locationKeys.keySet()) {
			statKey = locationKeys.get(prefKey);
			if (statKey != null) {
				// Replaces the AUTOLOCATE placeholder with "L" plus the located city code before
				// storing.
				statValue = defaultPrefs().getString(prefKey, "").replace(
						"AUTOLOCATE", "L" + AppUtils.getLocateCityCode(appContext));
				setStringValue(statKey, statValue);
			}

		}
	}

	/**
	 * A key is checked against every table in turn, so one key could update several statistics
	 * entries; a key in no table writes nothing.
	 */
	public static void onPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		String statKey = stringKeys.get(key);
		if (statKey != null) {
			setStringValue(statKey, sharedPreferences.getString(key, ""));
		}

		statKey = booleanKeys.get(key);
		if (statKey != null) {
			if (sharedPreferences.getBoolean(key, false)) {
				setTrue(statKey);
			} else {
				setFalse(statKey);
			}
		}

		statKey = ttsSlotKeys.get(key);
		String statValue = "";
		if (statKey != null) {
			String keyEnable = "";
			String keyRepeat = "";
			String keyTime = "";
			if (statKey.equals("s1a")) {
				keyEnable = "first_play";
				keyRepeat = "first_tts_repeat";
				keyTime = "first_tts_time";
			} else if (statKey.equals("s2a")) {
				keyEnable = "second_play";
				keyRepeat = "second_tts_repeat";
				keyTime = "second_tts_time";
			} else if (statKey.equals("s3a")) {
				keyEnable = "third_play";
				keyRepeat = "third_tts_repeat";
				keyTime = "third_tts_time";
			}

			// All three settings of the slot are reread, not only the changed one, so the stored
			// value stays complete.
			boolean enableTmp = sharedPreferences.getBoolean(keyEnable, false);
			String enable = "f";
			if (enableTmp) {
				enable = "t";
			}
			String repeatTmp = sharedPreferences.getString(keyRepeat, "_12345");
			String timeTmp = sharedPreferences.getString(keyTime, "_1204");
			String time = timeTmp.substring(1, 3) + ":"
					+ timeTmp.substring(3, 5);
			statValue = enable + repeatTmp + "_" + time;

			setStringValue(statKey, statValue);
		}

		statKey = locationKeys.get(key);
		if (statKey != null) {
			statValue = sharedPreferences.getString(key, "").replace(
					"AUTOLOCATE", "L" + AppUtils.getLocateCityCode(appContext));
			setStringValue(statKey, statValue);
		}
	}

	/**
	 * Sends everything stored so far and then empties the statistics file; the clear runs only
	 * after requestForecast returns, so an exception from it leaves the stored values in place.
	 */
	public final static void reportAll() {
		HashMap<String, String> params = MapCodec
				.readPrefs(PreferenceFiles.getStatsPreferences(
 AppContext.getAppContext()));
		List<NameValuePair> basicParams = new ArrayList<NameValuePair>();
		RequestSigner.addBasicParams(basicParams);

		HashMap<String, String> tmp = new HashMap<String, String>();
		for (NameValuePair bp : basicParams) {
			tmp.put(bp.getName(), bp.getValue());
		}
		// Merged last, so a basic parameter replaces a stored value with the same name.
		params.putAll(tmp);
		RequestHelper.requestForecast(MapCodec.encode(params), basicParams);

		// 清空缓存
		PreferenceFiles.getStatsPreferences(AppContext.getAppContext()).edit().clear().commit();
	}

	public final static void init(Context context,
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		// The application context is kept because it outlives any single activity; it must be set
		// before applyDefaults reads settings.
		appContext = context.getApplicationContext();
		// Current values are copied before the listener is registered, so the statistics file
		// starts from a full snapshot.
		applyDefaults();
		// 注册监听事件,当有设置变动的时候
		PreferenceManager.getDefaultSharedPreferences(appContext)
				.registerOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * A null key throws IllegalArgumentException; otherwise the value is committed synchronously.
	 */
	public static void setTrue(String key) {
		RuntimeException e = checkNotNull(key, "setTrue");
		if (e != null) {
			throw e;
		}
		prefs().edit().putBoolean(key, true).commit();
	}

	public static void setFalse(String key) {
		RuntimeException e = checkNotNull(key, "setFalse");
		if (e != null) {
			throw e;
		}
		prefs().edit().putBoolean(key, false).commit();
	}

	/**
	 * A missing key counts from 0. For example, a stored 4 with n = 3 becomes 7. Synchronized like
	 * setStringValue, since the pool runs several increases at once.
	 */
	public static synchronized void increaseInt(String key, int n) {
		RuntimeException e = checkNotNull(key, "increaseN");

		if (e != null) {
			throw e;
		}

		SharedPreferences prefs = prefs();
		// Plain int addition, so a sum past Integer.MAX_VALUE wraps to a negative number.
		int t = prefs.getInt(key, 0) + n;
		prefs.edit().putInt(key, t).commit();
	}

	/**
	 * On Android, a null value passed to putString removes the key instead of storing null.
	 */
	public static synchronized void setStringValue(String key, String value) {
		RuntimeException e = checkNotNull(key, "setString");
		if (e != null) {
			throw e;
		}

		prefs().edit().putString(key, value).commit();
	}

	/**
	 * Returns the exception instead of throwing it, so each caller throws it and the action name
	 * in its message names that caller.
	 */
	private static synchronized RuntimeException checkNotNull(String key,
			String action) {
		if (key == null) {
			return new IllegalArgumentException(
					"Argument(s) of Manager."
							+ action
							+ "(int,String) should not be null.");
		}
		return null;
	}

	static SharedPreferences prefs() {
		return PreferenceFiles.getStatsPreferences(AppContext.getAppContext());
	}

	static SharedPreferences defaultPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(appContext);
	}
}
