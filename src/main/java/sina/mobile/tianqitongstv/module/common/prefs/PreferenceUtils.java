/*
 * Writes single preference values, each committed on its own.
 */
package sina.mobile.tianqitongstv.module.common.prefs;

import android.content.SharedPreferences;

import java.util.List;

public final class PreferenceUtils {

	public static void putString(SharedPreferences sp, String key, String value) {
		// commit writes to disk before it returns, and its success result is dropped.
		sp.edit().putString(key, value).commit();
	}

	public static void putInt(SharedPreferences sp, String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public static void putLong(SharedPreferences sp, String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	/**
	 * Saves the list joined with ",", as StringArrayUtils.splitByString reads it back.
	 */
	public static void saveStringList(SharedPreferences sp, String key, List<String> list) {
		// The separator is a bare comma, so an item that holds a comma cannot be told apart from
		// two items. An empty list is stored as an empty string.
		StringBuilder sb = new StringBuilder();
		for (String item : list) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(item);
		}
		putString(sp, key, sb.toString());
	}
}
