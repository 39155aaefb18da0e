/*
 * Arms a single wake-up alarm at an absolute wall-clock time; the alarm broadcasts the given
 * action.
 */
package sina.mobile.tianqitongstv.transaction.alarm.setter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
    public static void setAlarm(Context context, String action, long newAlarmTime) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with an equal action intent matches any earlier PendingIntent.
        // FLAG_UPDATE_CURRENT therefore reuses it, and cancel removes an alarm already pending for
        // that action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(action),
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, newAlarmTime, pendingIntent);
    }
}
