/*
 * Brings the default SharedPreferences in line with the running build, version 1.431 and the
 * channel id read from the "pid" asset. migrate reads the stored "version_code": below 1, which
 * includes a fresh install where the key is absent, resetDefaults clears everything, writes a
 * device token and all default settings; otherwise upgrade runs when the stored version is lower
 * or the stored "version_pid" differs from the asset. Both paths write the new version and pid
 * back, so a later call with the same build and asset does nothing. Settings edits are batched on
 * one editor and committed asynchronously with apply.
 */
package sina.mobile.tianqitongstv;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import sina.mobile.tianqitongstv.module.util.DeviceInfo;
import sina.mobile.tianqitongstv.module.tools.crypto.StringCodec;

/**
 * 转移版本，覆盖preferences
 */
public class PreferenceMigrator {
	public static void migrate(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		float oldVersion = prefs.getFloat("version_code", 0f);
		float newVersion = Float.parseFloat("1.431");
		if (oldVersion < 1) {
			// 重置设置，并第一次激活
			resetDefaults(context);
		} else if (isOlderVersion(oldVersion, newVersion)
				|| isPidChanged(context, prefs)) {
			// 版本升级，并再次激活
			applyUpgrade(context, oldVersion, newVersion);
		}
	}

	private static boolean isOlderVersion(float oldVersion, float newVersion) {
		return oldVersion < newVersion;
	}

	/**
	 * Compares against "version_pid", not "pid": upgrade may leave "pid" unchanged under its
	 * channel rules, so only "version_pid" reliably tracks the last asset seen.
	 */
	private static boolean isPidChanged(Context context, SharedPreferences prefs) {
		String oldPid = prefs.getString(VERSION_KEY_PID, "");
		String newPid = readPid(context);
		return !oldPid.equals(newPid);
	}

	private static void resetDefaults(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// 先清除所有设置，设置默认值，并第一次安装激活
		SharedPreferences.Editor editor = prefs.edit();
		// The clear is committed on its own before saveToken, whose separate editors write
		// "tempimei" and "tocken"; the final apply below then adds the defaults without wiping
		// those keys.
		editor.clear().apply();

		// 记录token
		saveToken(context, prefs);

		// 默认关闭背景声音
		editor.putBoolean("bg_voice", false);

		// 默认不开启兼容手机
		editor.putBoolean("use_compatiblehorizontal_check", false);
		editor.putBoolean("use_timezone_check", false);

		// 默认使用内置的天气通官方tts
		editor.putString("used_ttspkg", "default_ttspkg");
		editor.putString("used_tts_name", "天气通官方");
		editor.putString("used_tts_id", "default_tts_id");

		// 默认使用实景背景
		editor.putString("used_background_pkgs",
				"default_background_pkgs_live_action");
		editor.putString("used_background_name", "随机背景");
		editor.putString("used_background_id",
				"default_background_live_action_id");
		editor.putInt("background_style", 3);

		editor.putInt("background_style_before_sdcard_removed", 3);
		editor.putString("background_pkgs_before_sdcard_removed",
				"default_background_pkgs_live_action");

		// 记录新旧版本和pid信息
		float lastVersion = prefs.getFloat("version_code", 0f);
		float newVersion = Float.parseFloat("1.431");
		editor.putFloat("version_code", newVersion);
		String newPid = readPid(context);
		editor.putString(VERSION_KEY_PID, newPid);
		editor.putString("pid", newPid);

		// 是否显示当前天气通知
		editor.putBoolean(
				"sina.mobile.tianqitong.spkey_boolean_use_weather_notification_current_weather",
				true);

		// 激活时间
		editor.putString("first_enter_time",
				String.valueOf(System.currentTimeMillis()));

		/**
		 * 获取计划升级配置
		 */
		// 安装时默认自动更新开启
		boolean isAutoUpdate = true;
		editor.putBoolean("sina.mobile.tianqitong.action.auto_update", isAutoUpdate);

		// 默认4个小时，开始时间加点随机
		int updateInterval = 4 * 60;
		// randomOffset lies in 0..239 minutes and shifts both ends of the window by the same
		// amount, e.g. 130 gives hourOffset 2 and minute 10, so start "7:10" and end "21:10";
		// start hours range 5 to 8 and end hours 19 to 22, and the minute is not zero-padded, so
		// an offset of 5 stores "5:5".
		int randomOffset = (int) (Math.random() * updateInterval);
		int hourOffset = randomOffset / 60;
		int minute = randomOffset % 60;
		editor.putString("update_start_time", hourOffset + 5 + ":" + minute);
		editor.putString("update_end_time", hourOffset + 19 + ":" + minute);

		editor.putInt("minutes_between_update", updateInterval);
		// 每个字符表示星期的一天
		editor.putString("update_days", "_0123456");

		// 默认开启天气通知栏，不开启节日和节气通知栏
		editor.putBoolean("sina.mobile.tianqitong.action.use_weather_notification", true);
		editor.putBoolean("sina.mobile.tianqitong.action.use_festival_notification", false);
		editor.putBoolean("sina.mobile.tianqitong.action.use_jieqi_notification", false);
		// 用于首次启动天气提醒
		editor.putBoolean("first_notification", true);
		// 用于首次启动天气独立提醒
		editor.putBoolean("second_notification", true);
		editor.putString("first_notification_time", "_0730");

		editor.putString("second_notification_time", "_2030");
		editor.putString("second_notification_time_for_dayminder", "_0001");

		// 默认提醒日
		editor.putString("default_alarm_days", "_0123456");

		editor.apply();
	}

	private static void applyUpgrade(Context context, float oldVersion,
			float newVersion) {
		// 版本升级或Pid升级
		upgrade(context);
	}

	private static void upgrade(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = prefs.edit();

		// 如果当前使用默认tts，重置tts信息
		String usedTTS = prefs.getString("used_ttspkg", "default_ttspkg");
		// Only when the built-in TTS is selected are its entries rewritten and the file
		// "integrateddata_dat" in the app files directory deleted; File.delete simply returns
		// false if the file is absent.
		if (usedTTS.equals("default_ttspkg")) {
			editor.putString("used_ttspkg", "default_ttspkg");
			editor.putString("used_tts_name", "天气通官方");
			editor.putString("used_tts_id", "default_tts_id");
			// 删除下载的TTS数据
			File ttsDataDir = context.getFilesDir();
			File integratedTTSDataFile = new File(ttsDataDir,
					"integrateddata_dat");
			integratedTTSDataFile.delete();
		}

		float newVersion = Float.parseFloat("1.431");
		String newPid = readPid(context);

		// version_code and version_pid are refreshed on every upgrade, which is what stops migrate
		// from running upgrade again on the next start.
		editor.putFloat("version_code", newVersion);
		editor.putString(VERSION_KEY_PID, newPid);

		// 如果pid改变了，更新Pid
		String oldPid = prefs.getString("pid", "");
		// 如果新Pid是S开头
		if (newPid.toUpperCase(Locale.US).startsWith("S")) {
			// Channel rules, compared case-insensitively with Locale.US: a new S id replaces an
			// old P or FREE id and sets "sendinstallevent", but never replaces an old S id; e.g.
			// old "P12" with new "S34" stores "S34" and the flag.
			if (!oldPid.toUpperCase(Locale.US).startsWith("S")) {
				if (oldPid.toUpperCase(Locale.US).startsWith("P")
						|| oldPid.toUpperCase(Locale.US).equals("FREE")) {
					// 从其他Pid渠道升级
					editor.putString("pid", newPid);

					// 给非免费渠道升级包用户补安装激活计划
					editor.putBoolean("sendinstallevent", true);
				}
			}

		}
		// 新Pid是P开头
		else if (newPid.toUpperCase(Locale.US).startsWith("P")) {
			// An old S id is kept when the new id starts with P. An old P id is always
			// overwritten, but the install flag is set only when the text actually changed; an old
			// FREE id is overwritten and flagged.
			if (!oldPid.toUpperCase(Locale.US).startsWith("S")) {
				// 如果之前不是S开头的渠道,可以升
				// 如果是P开头渠道
				if (oldPid.toUpperCase(Locale.US).startsWith("P")) {
					editor.putString("pid", newPid);

					if (!oldPid.equals(newPid)) {
						// 给非免费渠道升级包用户补安装激活计划
						editor.putBoolean("sendinstallevent", true);
					}
				}
				// 如果老的pid是free，将pid改为新的
				else if (oldPid.toUpperCase(Locale.US).equals("FREE")) {
					editor.putString("pid", newPid);

					// 给非免费渠道升级包用户补安装激活计划
					editor.putBoolean("sendinstallevent", true);
				}
			}
		}
		// free包不改pid，只修改版本
		else if (newPid.toUpperCase(Locale.US).equals("FREE")) {
		}

		// 设置默认更新时间间隔
		// 默认4个小时，开始时间加点随机
		int updateInterval = 4 * 60;
		int randomOffset = (int) (Math.random() * updateInterval);
		int hourOffset = randomOffset / 60;
		int minute = randomOffset % 60;
		// Same randomized window as on first install, redrawn on every upgrade, so the start time
		// can move between versions.
		editor.putString("update_start_time", hourOffset + 5 + ":" + minute);
		editor.putString("update_end_time", hourOffset + 19 + ":" + minute);
		editor.putInt("minutes_between_update", updateInterval);

		// 是否显示通知，默认显示
		editor.putBoolean(
				"sina.mobile.tianqitong.spkey_boolean_use_weather_notification_current_weather",
				true);

		editor.apply();
	}

	private static final String VERSION_KEY_PID = "version_pid";

	private static void saveToken(Context context,
			SharedPreferences preferences) {
		try {
			String imei = DeviceInfo.getImei(context);
			// Fewer than 5 characters, or no id at all, falls back to "tqt" plus 12 random digits
			// from a time-seeded Random, kept as "tempimei"; a new one is drawn on each reset.
			if (imei == null || imei.length() < 5) {
				StringBuilder sf = new StringBuilder();
				sf.append("tqt");
				Random ra = new Random(System.currentTimeMillis());
				for (int i = 0; i < 12; i++) {
					int val = ra.nextInt(10);
					sf.append(val);
				}
				imei = sf.toString();
				preferences.edit().putString("tempimei", imei).apply();
			}
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			int year = c.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, hence the +1; month and day are zero-padded to two
			// digits, so month 3 day 7 appends "0307" after the four-digit year.
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);

			StringBuilder sb = new StringBuilder();
			sb.append(imei).append(",").append(year)
					.append(month < 10 ? "0" : "").append(month)
					.append(day < 10 ? "0" : "").append(day);

			// change to bytes.
			ByteArrayOutputStream byteout = new ByteArrayOutputStream();
			for (int i = 0; i < sb.length(); i++) {
				// Each char keeps only its low 8 bits, giving one byte per character; characters
				// above 0xFF lose their high bits.
				byteout.write(((byte) (sb.charAt(i) & 0xFF)));
			}

			byte[] data = byteout.toByteArray();

			byteout.close();

			// do substitution
			ByteArrayOutputStream outter = new ByteArrayOutputStream();
			BufferedOutputStream bufferfout = new BufferedOutputStream(outter);

			// Two passes through StringCodec.permuteBits, first with substitutionTable then with
			// permutationTable, each into a fresh buffered byte stream that is flushed before its
			// bytes are read, since BufferedOutputStream holds pending bytes until flushed.
			StringCodec.permuteBits(data, substitutionTable, bufferfout);
			bufferfout.flush();
			byte[] data2 = outter.toByteArray();

			outter.close();
			bufferfout.close();

			// do permutation
			outter = new ByteArrayOutputStream();
			bufferfout = new BufferedOutputStream(outter);

			StringCodec.permuteBits(data2, permutationTable, bufferfout);
			bufferfout.flush();

			byte[] data3 = outter.toByteArray();

			outter.close();
			bufferfout.close();

			StringBuilder token = new StringBuilder();
			for (int i = 0; i < data3.length; i++) {
				// Masking undoes sign extension so negative bytes print as 80..ff; single digits
				// get a leading zero, e.g. 0x0a becomes "0a", giving two lower-case hex characters
				// per byte.
				int val = ((int) data3[i]) & 0x000000ff;
				String hex = Integer.toHexString(val);
				if (hex.length() == 1) {
					hex = "0" + hex;
				}
				token.append(hex);
			}

			// The finished token is "ff00" followed by the hex; any exception anywhere above is
			// swallowed and then no token is stored.
			token.insert(0, "ff00");
			preferences.edit().putString("tocken", token.toString()).apply();
		} catch (Exception ex) {
			// ignore
		}
	}

	private static byte[] substitutionTable = new byte[] { 0, 1, 2, 3, 4,
			5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
			22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38,
			39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56,
			57, 58, 59, 60, 61, 62, 63 };

	private static byte[] permutationTable = new byte[] { 0, 1, 2, 3, 4, 5,
			6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
			24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42,
			43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61,
			62, 63 };

	private static String readPid(Context context) {
		InputStream is = null;
		BufferedReader reader = null;

		// Default returned when the asset cannot be opened; otherwise the result is the asset's
		// first line without its terminator, which readLine gives as null for an empty asset.
		String pid = "free";

		try {
			is = context.getAssets().open("pid");

			if (is != null) {
				reader = new BufferedReader(new InputStreamReader(is, "utf8"));
				pid = reader.readLine();
			}

		} catch (Exception ex) {
			// ignore
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// ignore
				}
			}

			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}

		return pid;
	}
}
