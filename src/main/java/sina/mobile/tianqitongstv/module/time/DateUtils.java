/*
 * Shifts, compares, parses and formats millisecond timestamps, building a fresh Calendar or
 * SimpleDateFormat on each call so that no state is shared between calls. An empty time zone name
 * falls back to GMT+8 in isSameDay and to the default zone in the two formatters.
 */
package sina.mobile.tianqitongstv.module.time;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

	public static long addDays(long millis, int days) {
		// GMT has no daylight saving, so each added day is exactly 86,400,000 ms.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTimeInMillis(millis);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal.getTimeInMillis();
	}

	public static boolean isSameDay(long millis1, long millis2, String timezone) {
		TimeZone tz = TimeZone.getTimeZone("GMT+8");
		if (!TextUtils.isEmpty(timezone)) {
			tz = TimeZone.getTimeZone(timezone);
		}

		final Calendar cal1 = Calendar.getInstance(tz);
		cal1.setTimeInMillis(millis1);

		final Calendar cal2 = Calendar.getInstance(tz);
		cal2.setTimeInMillis(millis2);

		// Year, month and day are compared in the one chosen zone, so two instants only minutes
		// apart across its midnight count as different days.
		return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR))
				&& (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH))
				&& (cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE));
	}

	public static Date parseDate(String s) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"EEE MMM d HH:mm:ss Z yyyy", Locale.US);
		sdf.setCalendar(new GregorianCalendar());
		Date d = null;
		try {
			// Empty text, or text that does not match the pattern, yields null.
			if (!TextUtils.isEmpty(s)) {
				d = sdf.parse(s);
			}
		} catch (ParseException e) {
		}
		return d;
	}

	public static String formatDateTime(long time, String timezone) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (!TextUtils.isEmpty(timezone)) {
			sdf.setTimeZone(TimeZone.getTimeZone(timezone));
		}
		return sdf.format(new Date(time));
	}
	public static String formatChineseDateTime(long time, String timezone) {
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日HH时mm分");
		if (!TextUtils.isEmpty(timezone)) {
			sdf.setTimeZone(TimeZone.getTimeZone(timezone));
		}
		return sdf.format(new Date(time));
	}

	public static long parseDayMillis(String s, TimeZone tz)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (tz != null) {
			sdf.setTimeZone(tz);
		}
		// The result is midnight at the start of that day in tz, or in the default zone when tz is
		// null; text that cannot be parsed throws ParseException.
		return sdf.parse(s).getTime();
	}
}
