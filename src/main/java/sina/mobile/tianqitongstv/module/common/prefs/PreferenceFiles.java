/*
 * Opens the app's named preference files, each private to the app. Callers get a SharedPreferences
 * handle, and each name keeps its own data apart from the default file.
 */
package sina.mobile.tianqitongstv.module.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference files beside the default one.
 */
public final class PreferenceFiles {

	/**
	 * The stats store: counters and values collected for PrefManager.reportAll, which sends and
	 * clears it.
	 */
	public static SharedPreferences getStatsPreferences(Context context) {
		return context.getSharedPreferences("tqt_stats", Context.MODE_PRIVATE);
	}

	/**
	 * The sign-in token and its account ids, which TokenStore keeps and clears.
	 */
	public static SharedPreferences getTokenPreferences(Context context) {
		return context.getSharedPreferences("tqt_token", Context.MODE_PRIVATE);
	}

	/**
	 * Per-city update times and the daily report marks.
	 */
	public static SharedPreferences getTimesPreferences(Context context) {
		return context.getSharedPreferences("tqt_times", Context.MODE_PRIVATE);
	}
}
