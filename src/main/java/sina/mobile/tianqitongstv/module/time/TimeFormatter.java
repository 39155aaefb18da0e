/*
 * Converts between time text and seven-slot arrays [year, month, day, hour, minute, second,
 * millisecond] in which -1 marks a missing field. Parsing splits the text on a space, then on '-'
 * and ':' through StringArrayUtils.splitByString, and fills slots according to how many pieces
 * each split gives. Formatting reads a Calendar into the same array, sets unselected slots to -1,
 * then joins the remaining values with the given separators. The public format methods differ only
 * in the field mask and the separators they pass.
 */
package sina.mobile.tianqitongstv.module.time;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;

/**
 * <br>
 * 时间格式化与时间解析类。 <br>
 */
public final class TimeFormatter {

	public static final long parseMillis(String value) {
		// Null or empty input gives 0, and text that cannot be parsed gives the current time
		// instead of failing. Valid text is read as GMT+8 wall-clock time.
		if (value == null || value.length() == 0) {
			return 0;
		}
		long time = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		try {
			time = sdf.parse(value).getTime();
		} catch (ParseException e) {
			time = System.currentTimeMillis();
		}
		return time;
	}

	/***
	 * 
	 * @param text
	 *            时间，格式为：yyyy-MM-dd HH:mm[:ss[:SSS]]
	 * @return [year, month, day, hour, minute, second, millisecond]，未找到的字段填入 -1，
	 *         若字符串为空或者空指针，返回的均为「-1」
	 */
	public static int[] parseDateFields(String text) {
		return splitFields(text, "-", " ", ":");
	}

	/**
	 * Two space-separated pieces fill the date and then the time. With one piece, both are tried
	 * on it, so "08:30" fills only hour and minute because it has no '-'. Three or more pieces,
	 * for example from two spaces in a row, leave every slot at -1.
	 */
	private static int[] splitFields(String text, String dateToken,
			String dateTimeToken, String timeToken) {
		int[] fields = new int[7];
		Arrays.fill(fields, -1);
		if (!TextUtils.isEmpty(text)) {
			text = text.trim();
			String[] tmp = StringArrayUtils.splitByString(text, dateTimeToken);
			if (tmp.length == 2) {
				fillDate(tmp[0].trim(), fields, dateToken);
				fillTime(tmp[1].trim(), fields, timeToken);
			} else if (tmp.length == 1) {
				fillDate(tmp[0].trim(), fields, dateToken);
				fillTime(tmp[0].trim(), fields, timeToken);
			}
		}
		return fields;
	}

	/**
	 * Three pieces fill year, month and day, while two pieces are read as month and day with year
	 * -1. Any other count leaves the slots untouched, and a non-numeric piece becomes -1.
	 */
	private final static void fillDate(String inDate, int[] fields, String token) {
		String[] tmp = StringArrayUtils.splitByString(inDate, token);
		if (tmp.length == 3) {
			fields[0] = parseIntOrNeg(tmp[0].trim());
			fields[1] = parseIntOrNeg(tmp[1].trim());
			fields[2] = parseIntOrNeg(tmp[2].trim());
		} else if (tmp.length == 2) {
			fields[0] = -1;
			fields[1] = parseIntOrNeg(tmp[0].trim());
			fields[2] = parseIntOrNeg(tmp[1].trim());
		}
	}

	/**
	 * Two to four colon-separated pieces fill hour, minute and optionally second and millisecond,
	 * setting the unused trailing slots to -1. For example, "7:05:09" gives hour 7, minute 5,
	 * second 9 and millisecond -1.
	 */
	private final static void fillTime(String inText, int[] fields, String token) {
		String[] tmp = StringArrayUtils.splitByString(inText, token);
		if (tmp.length == 4) {
			fields[3] = parseIntOrNeg(tmp[0].trim());
			fields[4] = parseIntOrNeg(tmp[1].trim());
			fields[5] = parseIntOrNeg(tmp[2].trim());
			fields[6] = parseIntOrNeg(tmp[3].trim());
		} else if (tmp.length == 3) {
			fields[3] = parseIntOrNeg(tmp[0].trim());
			fields[4] = parseIntOrNeg(tmp[1].trim());
			fields[5] = parseIntOrNeg(tmp[2].trim());
			fields[6] = -1;
		} else if (tmp.length == 2) {
			fields[3] = parseIntOrNeg(tmp[0].trim());
			fields[4] = parseIntOrNeg(tmp[1].trim());
			fields[5] = -1;
			fields[6] = -1;
		}
	}

	/**
	 * 格式为：yyyy-MM-dd HH:mm（24小时制）
	 */
	public final static String formatCalendar(Calendar cal) {
		return TimeFormatter.formatCalendarWith(cal,
				new boolean[] { true, true, true, true, true, false, false },
				"-", "-", " ", ":", null, null, true);
	}

	/**
	 * 格式为：yyyy-MM-dd HH:mm（24小时制）
	 */
	public final static String formatMillis(long calendarMillis) {
		return TimeFormatter.formatMillisFull(calendarMillis,
				new boolean[] { true, true, true, true, true, false, false },
				"-", "-", " ", ":", null, null, true);
	}

	/**
	 * The mask and the null separators leave nothing after the day, so the output is
	 * year-month-day only.
	 */
	public final static String formatDate(Calendar cal) {
		return TimeFormatter
				.formatCalendarWith(cal,
						new boolean[] { true, true, true, false, false, false,
								false }, "-", "-", null, null, null, null,
						false);
	}

	/**
	 * 按选定字段与分隔符格式化毫秒时间（默认时区）。
	 * 
	 * @param fields
	 *            要输出的字段 [year,month,day,hour,minute,second,millisecond]
	 * @param split1
	 *            ~ split6 各字段之后的分隔符，null 表示不输出
	 * @param is24Hour
	 *            true 为24小时制；false 为12小时制，影响显示的是 12 还是 0
	 */
	private final static String formatMillisFull(long calendarMillis,
			boolean[] fields, String split1, String split2, String split3,
			String split4, String split5, String split6, boolean is24Hour) {
		// Uses the default time zone, so the same millis print differently on devices set to other
		// zones.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(calendarMillis);
		return TimeFormatter.formatCalendarWith(cal, fields, split1,
				split2, split3, split4, split5, split6, is24Hour);
	}

	/**
	 * fields needs at least seven entries. Each separator is appended whether or not the value
	 * beside it is shown, so a separator next to a masked field still appears unless it is null.
	 */
	public final static String formatCalendarWith(Calendar cal,
			boolean[] fields, String split1, String split2, String split3,
			String split4, String split5, String split6, boolean is24Hour) {
		final int[] res = calendarFields(cal, is24Hour);
		int value1 = fields[0] ? res[0] : -1;
		int value2 = fields[1] ? res[1] : -1;
		int value3 = fields[2] ? res[2] : -1;
		int value4 = fields[3] ? res[3] : -1;
		int value5 = fields[4] ? res[4] : -1;
		int value6 = fields[5] ? res[5] : -1;
		int value7 = fields[6] ? res[6] : -1;
		return joinFormatted(value1, split1, value2, split2,
				value3, split3, value4, split4, value5, split5, value6, split6,
				value7);
	}

	private final static String joinFormatted(int value1, String split1,
			int value2, String split2, int value3, String split3, int value4,
			String split4, int value5, String split5, int value6, String split6,
			int value7) {
		StringBuilder builder = new StringBuilder();
		appendPadded(builder, value1);
		appendText(builder, split1);
		appendPadded(builder, value2);
		appendText(builder, split2);
		appendPadded(builder, value3);
		appendText(builder, split3);
		appendPadded(builder, value4);
		appendText(builder, split4);
		appendPadded(builder, value5);
		appendText(builder, split5);
		appendPadded(builder, value6);
		appendText(builder, split6);
		appendPadded(builder, value7);

		return builder.toString();
	}

	/**
	 * @see java.util.Calendar 中的字段YEAR,MONTH,DATE,HOUR,HOUR_OF_DAY,
	 *      MINUTE,SECOND,MILLISECOND
	 * @param cal
	 * @param is24Hour
	 * @return int[] [year, month, day, hour, minute, second, millisecond]
	 */
	private final static int[] calendarFields(Calendar cal, boolean is24Hour) {
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January becomes 1.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);

		int hour = cal.get(Calendar.HOUR);
		int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		int millisecond = cal.get(Calendar.MILLISECOND);
		if (!is24Hour) {
			// Calendar.HOUR runs from 0 to 11, so noon reads as 0 and is shown as 12, while
			// midnight stays 0. For example, HOUR_OF_DAY 12 gives 12, 0 gives 0 and 15 gives 3.
			if (hourOfDay >= 12 && hour == 0) {
				hour = 12;
			}
		} else {
			hour = hourOfDay;
		}
		return new int[] { year, month, day, hour, minute, second, millisecond };
	}

	private final static void appendPadded(StringBuilder builder, int value) {
		if (value != -1) {
			builder.append(padTwo(value));
		}
	}

	private final static void appendText(StringBuilder builder, String text) {
		if (text != null) {
			builder.append(text);
		}
	}

	private final static String padTwo(int i) {
		// Only single digits are padded: 7 gives "07", while 123 milliseconds stays "123".
		return i < 10 ? ("0" + i) : ("" + i);
	}

	private final static int parseIntOrNeg(String text) {
		int value = -1;
		try {
			value = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// For text that is not a number, including an empty piece from adjacent separators,
			// the stack trace is printed and -1 is returned.
			e.printStackTrace();
		}
		return value;
	}

	public static final int[] parseHourMinute(String text) {
		int[] dateFields = parseDateFields(text);
		// Returns the hour and minute slots, each -1 when absent; for example, "08:30" gives {8,
		// 30}.
		return new int[] { dateFields[3], dateFields[4] };
	}

}
