/*
 * Reads the screen density scale factor from the context's display metrics.
 */
package sina.mobile.tianqitongstv.module.screen;

import android.content.Context;

public class DisplayUtils {
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
