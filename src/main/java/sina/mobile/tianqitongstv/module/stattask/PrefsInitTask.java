/*
 * Both constructor arguments stay referenced until the task runs, so the Context is kept alive
 * while the task waits in a queue. Passing the application context keeps an activity from being
 * held that long.
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.Context;
import android.content.SharedPreferences;

import sina.mobile.tianqitongstv.module.stats.manager.PrefManager;

/**
 * Defers PrefManager.init until this runnable is executed; context and listener are held until
 * then.
 */
public class PrefsInitTask implements Runnable{
    private Context context;
    private SharedPreferences.OnSharedPreferenceChangeListener listener;
    public PrefsInitTask(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        PrefManager.init(context, listener);
    }
}
