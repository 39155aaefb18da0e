/*
 * Stores the application Context statically so any code can reach it; init must run before
 * anything reads it.
 */
package sina.mobile.tianqitongstv.module.core;

import android.content.Context;

import sina.mobile.tianqitongstv.module.util.AppUtils;

/**
 * 主要用来保存整个应用共享的一些环境信息
 */
public final class AppContext {
    private static Context appContext = null;

    private static String randomKey = null;

    public static void init(Context context) {
        appContext = context.getApplicationContext();

        randomKey = AppUtils.randomString(32);
    }

    public static Context getAppContext() {
        // Null until init has been called.
        return appContext;
    }
}
