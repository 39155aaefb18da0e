/*
 * Keeps a reference to the SharedPreferences object, not a snapshot of it, so whatever PrefManager
 * reads from it reflects the stored values at the time the task runs.
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.SharedPreferences;

import sina.mobile.tianqitongstv.module.stats.manager.PrefManager;

/**
 * Forwards one preference change (prefs and key) to PrefManager.onPreferenceChanged when run.
 */
public class PrefChangedTask implements Runnable{
    private String key;
    private SharedPreferences prefs;
    public PrefChangedTask(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    @Override
    public void run() {
        PrefManager.onPreferenceChanged(prefs, key);
    }
}
