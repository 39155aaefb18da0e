/*
 * Turns colour strings into ints, giving 0 when there is no colour to read.
 */
package sina.mobile.tianqitongstv.module.common.color;

import android.graphics.Color;

public final class ColorParser {

	/**
	 * Parses "#RRGGBB" or "#AARRGGBB" (or a colour name Color knows). Returns 0 for null or a
	 * value it cannot read.
	 */
	public static int parseColor(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Color.parseColor(value.trim());
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}
}
