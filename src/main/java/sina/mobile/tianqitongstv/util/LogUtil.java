/*
 * Writes info-level logs under one shared TAG, prefixing the caller's tag, unless enabled is
 * false.
 */
package sina.mobile.tianqitongstv.util;

import android.util.Log;

public class LogUtil {
	
	public static boolean enabled = true;
	public static String TAG = "TQT";
	
	public static void info(String tag, String message) {
		if (enabled) {
			Log.i(TAG, tag + ":" + message);
		}
	}

}
