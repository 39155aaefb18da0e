/*
 * Writes quick-auth bookkeeping values as longs into the default shared preferences; each call
 * overwrites the previous value for its key.
 */
package sina.mobile.tianqitongstv.module.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * quickauth 存储
 */
public class QuickAuthPrefs {
    public static final void saveQuickAuthDoneTime(Context context, long time) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("spkey_long_daily_schedule_refresh_quick_auth_done_time", time);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right afterwards already sees the new value.
        editor.apply();
    }

    public static final void saveQuickAuthCount(Context context, long count) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("spkey_long_daily_schedule_refresh_quick_auth_count", count);
        editor.apply();
    }
}
