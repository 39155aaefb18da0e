/*
 * Records one statistics event through the StatReporter singleton when run. All inputs are
 * captured at construction, and the args field decides between the message-only action and the
 * full tag, message and args event.
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.Context;

import sina.mobile.tianqitongstv.module.stats.beacon.report.StatReporter;

/**
 * @description 统计事件的记录任务
 */
public class StatEventTask implements Runnable{
    private String tag;
    private String message;
    private String[] args;
    private Context context;
    /**
     * The args reference is stored as passed. If a caller hands in its own array, that array is
     * not copied, so changing it before run alters the event.
     */
    public StatEventTask(Context context, String tag, String message, String ...args) {
        this.tag = tag;
        this.message = message;
        this.args = args;
        this.context = context;
    }

    @Override
    public void run() {
        // Initializes the database on first use, so that getInstance() below is expected to return
        // a reporter.
        if (StatReporter.getInstance() == null) {
            DbInitTask.initDatabase(context);
        }
        // Calling the constructor with no varargs gives an empty array, not null, so that call
        // still reaches trackEvent; only an explicit null args selects trackAction.
        if (args == null) {
            StatReporter.getInstance().trackAction(message);
        } else {
            StatReporter.getInstance().trackEvent(tag, message, args);
        }
    }
}
