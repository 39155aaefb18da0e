package sina.mobile.tianqitongstv.transaction.alarm.schedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

import sina.mobile.tianqitongstv.module.util2.StringArrayUtils;
import sina.mobile.tianqitongstv.transaction.alarm.setter.AlarmScheduler;

public class UpdateScheduler implements Runnable
{
	private Context context;

	public UpdateScheduler(Context ctx)
	{
		context = ctx;
	}

	@Override
	public void run()
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Times are "HH:mm" strings; the defaults give a 06:30 to 22:30 window with a 240-minute
		// step.
		String startUpdate = preferences.getString("update_start_time", "06:30");
		String endUpdate = preferences.getString("update_end_time", "22:30");
		String[] startTime = StringArrayUtils.splitByString(startUpdate, ":");
		String[] endTime = StringArrayUtils.splitByString(endUpdate, ":");
		int minutes = preferences.getInt("minutes_between_update", 240);

		long currentTime = System.currentTimeMillis();

		long nextAlarmTime = computeNextAlarm(currentTime, startTime, endTime, minutes);

		AlarmScheduler.setAlarm(context, "sina.mobile.tianqitongstv.broadcast_schedule_auto_update_alarm", nextAlarmTime);
	}

	// A trivial implementation, based on minute duration
	private long computeNextAlarm(long currentTime, String[] startTime, String[] endTime, int minutes)
	{
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(currentTime);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);

		// Start and end are both placed on the same day as currentTime.
		now.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime[0]));
		now.set(Calendar.MINUTE, Integer.parseInt(startTime[1]));

		long start = now.getTimeInMillis();

		now.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTime[0]));
		now.set(Calendar.MINUTE, Integer.parseInt(endTime[1]));

		long end = now.getTimeInMillis();

		long newTime = -1;
		if (start <= end)
		{
			// The end time itself is never a slot, unless it is also the start. Example with
			// defaults: 06:30, 10:30, 14:30 and 18:30; at 19:00 none are left.
			for (long i = start; i < end || i == start; i = i + 60 * 1000 * minutes)
			{
				// A slot at the time itself counts, so after the roll-over below a 00:00 start is
				// the next midnight.
				if (currentTime <= i)
				{
					newTime = i;
					break;
				}
			}
			// No slot left today, so the search restarts from the next midnight, giving 06:30
			// tomorrow in the default example.
			if (newTime == -1)
			{
				// next day, start again
				now.setTimeInMillis(currentTime);
				// Calendar is lenient by default, so hour 24 rolls over to 00:00 of the following
				// day.
				now.set(Calendar.HOUR_OF_DAY, 24);
				now.set(Calendar.MINUTE, 0);
				now.set(Calendar.SECOND, 0);
				now.set(Calendar.MILLISECOND, 0);
				currentTime = now.getTimeInMillis();

				newTime = computeNextAlarm(currentTime, startTime, endTime, minutes);
			}
		}

		// Stays -1 when start is after end.
		return newTime;
	}
}
