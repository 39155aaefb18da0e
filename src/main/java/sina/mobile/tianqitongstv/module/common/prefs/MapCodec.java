/*
 * Moves preference contents into a string map and that map into JSON text.
 */
package sina.mobile.tianqitongstv.module.common.prefs;

import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class MapCodec {

	/**
	 * Every entry of sp with its value as a String.
	 */
	public static HashMap<String, String> readPrefs(SharedPreferences sp) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
			// String.valueOf turns every value into text, so an int 3 becomes "3" and a string set
			// becomes its toString form.
			map.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return map;
	}

	/**
	 * The map as a JSON object string.
	 */
	public static String encode(Map<String, String> map) {
		return new JSONObject(map).toString();
	}
}
