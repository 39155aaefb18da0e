/*
 * Tells whether a city code appears in the comma-separated cached_citys entry of default
 * preferences, matching each split item exactly.
 */
package sina.mobile.tianqitongstv.module.weather.util.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;

/**
 * Checks whether a city code is in the cached city list</br>
 */
public final class CityCacheChecker {
	
	public static boolean isCityCached(Context context, String cityCode) {
		if (context != null && !TextUtils.isEmpty(cityCode)) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			String[] citys = StringArrayUtils.splitByChar(sp.getString("cached_citys", ""), ',');
			for (int i = 0; i < citys.length; i++) {
				if (cityCode.equals(citys[i])) {
					return true;
				}
			}
			return false;
		}
		// A null context or empty code counts as cached, so callers such as the cleanup task
		// delete nothing for it.
		return true;
	}
}
