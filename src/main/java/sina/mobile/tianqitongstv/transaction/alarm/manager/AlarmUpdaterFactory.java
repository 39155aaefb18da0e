/*
 * Lazily creates one AlarmUpdaterImpl, keeps it in a static field and hands it to every later
 * caller as a DaemonTask.
 */
package sina.mobile.tianqitongstv.transaction.alarm.manager;

import android.content.Context;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

public class AlarmUpdaterFactory
{
    private static DaemonTask instance;

    public static DaemonTask getInstance(Context ctx)
    {
        // A null context returns null and creates nothing.
        if (ctx == null)
            return null;

        if (instance == null)
        {
            synchronized (AlarmUpdaterFactory.class)
            {
                instance = new AlarmUpdaterImpl(ctx);
            }
        }

        return instance;
    }
}
