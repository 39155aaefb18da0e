/*
 * Splits, joins and converts string and number arrays, reads arrays from JSON objects, and
 * hex-encodes bytes. Both split helpers match a literal separator rather than a regular expression
 * and return an empty array for null or empty input. joinDoubles and parseDoubleArray use the same
 * comma format, so a number list can be written and read back.
 */
package sina.mobile.tianqitongstv.module.util2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StringArrayUtils {
	/**
	 * Adjacent separators give empty strings and a leading separator gives a leading empty string,
	 * but a trailing empty segment is dropped. For example, "a,,b," split on ',' gives ["a", "",
	 * "b"].
	 */
	public static final String[] splitByChar(String source, char ch) {
		if (source == null) {
			return new String[0];
		}
		// 无需分割
		if (source.length() == 0) {
			return new String[0];
		}
		ArrayList<String> strs = new ArrayList<String>();
		// start表示这次要截取的开始的位置
		int start = 0;
		// 第一次出现的位置
		int i = source.indexOf(ch);
		// 如果一次都没有找到，只有一个元素
		if (i == -1) {
			return new String[] { source };
		}
		while (i < source.length() && i != -1) {
			String sub = source.substring(start, i);
			strs.add(sub);
			start = i + 1;
			i = source.indexOf(ch, ++i);
		}
		String remain = source.substring(start);
		if (remain.length() != 0) {
			strs.add(remain);
		}
		String[] res = new String[strs.size()];
		strs.toArray(res);
		return res;
	}

	/**
	 * Follows the same rules as splitByChar, using a possibly multi-character separator. For
	 * example, ("a::b", "::") gives ["a", "b"], and an empty separator returns an empty array.
	 */
	public static final String[] splitByString(String source, String sep) {
		if (source == null || sep == null) {
			return new String[0];
		}
		if (source.length() == 0 || sep.length() == 0) {
			return new String[0];
		}
		ArrayList<String> strs = new ArrayList<String>();
		// start表示这次要截取的开始的位置
		int start = 0;
		// 第一次出现的位置
		int i = source.indexOf(sep);
		// 如果一次都没有找到，只有一个元素
		if (i == -1) {
			return new String[] { source };
		}
		while (i < source.length() && i != -1) {
			String sub = source.substring(start, i);
			strs.add(sub);
			// start等于当前找到的位置+sep的长度
			start = i + sep.length();
			// 然后通过start继续向后找
			i = source.indexOf(sep, start);
		}
		String remain = source.substring(start);
		if (remain.length() != 0) {
			strs.add(remain);
		}
		String[] res = new String[strs.size()];
		strs.toArray(res);
		return res;
	}

	public static double[] getDoubleArray(JSONObject jo, String name)
			throws JSONException {
		double[] values;
		// A missing key gives an empty array rather than an exception, but a value that is present
		// and not an array still throws JSONException.
		if (jo.has(name)) {
			JSONArray array = jo.getJSONArray(name);
			values = new double[array.length()];
			for (int i = 0; i < array.length(); i++) {
				values[i] = array.getDouble(i);
			}
		} else {
			values = new double[0];
		}
		return values;
	}

	public static String[] getStringArray(JSONObject jo, String name)
			throws JSONException {
		String[] values;
		if (jo.has(name)) {
			JSONArray array = jo.getJSONArray(name);
			values = new String[array.length()];
			for (int i = 0; i < array.length(); i++) {
				values[i] = array.getString(i);
			}
		} else {
			values = new String[0];
		}
		return values;
	}

	public static String joinDoubles(double[] doubles) {
		if (doubles == null || doubles.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (double d : doubles) {
			// Double's own text form is used, so 1 appears as "1.0"; the loop's final comma is cut
			// off below.
			sb.append(d).append(",");
		}
		String str = sb.toString();
		str = str.substring(0, str.length() - 1);
		return str;
	}

	public static String joinStrings(String[] strings) {
		if (strings == null || strings.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String d : strings) {
			sb.append(d).append(",");
		}
		String str = sb.toString();
		str = str.substring(0, str.length() - 1);
		return str;
	}

	public static double[] parseDoubleArray(String str) {
		if (str == null || str.trim().length() == 0) {
			return new double[0];
		}
		// Any item that is not a number makes Double.parseDouble throw NumberFormatException.
		String[] items = str.split(",");
		double[] values = new double[items.length];
		for (int i = 0; i < items.length; i++) {
			values[i] = Double.parseDouble(items[i]);
		}
		return values;
	}

	public static String[] splitCommas(String str) {
		if (str == null || str.trim().length() == 0) {
			return new String[0];
		} else {
			// String.split drops trailing empty strings, so "a,b," gives two items.
			return str.split(",");
		}
	}

	public static String toHex(byte[] buf) {
		StringBuilder buffer = new StringBuilder();
		int idx = 0;
		while (idx < buf.length) {
			// Masking with 0xff stops sign extension, so byte -1 becomes 255 and prints as "ff".
			// Single hex digits get a leading zero, so 10 gives "0a".
			int b = 0x000000ff & buf[idx];
			String str = Integer.toHexString(b);
			if (str.length() == 1) {
				buffer.append('0');
			}
			buffer.append(str);
			idx++;
		}
		return buffer.toString();
	}
}
