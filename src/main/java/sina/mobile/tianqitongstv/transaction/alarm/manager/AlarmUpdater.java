/*
 * Declares a background task that schedules the next update when asked.
 */
package sina.mobile.tianqitongstv.transaction.alarm.manager;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

public interface AlarmUpdater extends DaemonTask
{
    public boolean scheduleUpdate();
}
