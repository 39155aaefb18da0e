/*
 * Converts a Gregorian Calendar instant into its Chinese lunar month and day through ICU's
 * ChineseCalendar, which is available from Android API level 24.
 */
package sina.mobile.tianqitongstv.module.time;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import java.util.Calendar;

public final class TimeUtils {

	/**
	 * The Chinese lunar date of the given day: the month (0-based, as Calendar.MONTH) and the day
	 * of the month.
	 */
	public static TimeSpec getTimeSpec(Context context, Calendar calendar) {
		ChineseCalendar lunar = new ChineseCalendar();
		// Only the instant is carried over, not the calendar's time zone. The lunar fields follow
		// the default zone of the new ChineseCalendar.
		lunar.setTimeInMillis(calendar.getTimeInMillis());
		TimeSpec spec = new TimeSpec();
		spec.month = (byte) lunar.get(ChineseCalendar.MONTH);
		spec.day = (byte) lunar.get(ChineseCalendar.DAY_OF_MONTH);
		spec.valid = true;
		return spec;
	}
}
