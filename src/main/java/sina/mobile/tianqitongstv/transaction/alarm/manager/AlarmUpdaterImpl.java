/*
 * Moves update scheduling off the caller's thread. scheduleUpdate wraps the stored context in an
 * UpdateScheduler and queues it on a single worker thread. That thread is created on first use, or
 * again after the executor is shut down, so queued jobs run one at a time in submission order.
 */
package sina.mobile.tianqitongstv.transaction.alarm.manager;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import sina.mobile.tianqitongstv.transaction.alarm.schedule.UpdateScheduler;

public class AlarmUpdaterImpl implements AlarmUpdater {
    private Context context = null;
    private ExecutorService executor = null;

    AlarmUpdaterImpl(Context ctx) {
        context = ctx;
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r);
                    // The worker runs one step below normal thread priority.
                    t.setPriority(Thread.NORM_PRIORITY - 1);
                    t.setName("TQTAlarmManagerImpl");
                    return t;
                }
            });
        }
    }

    private void submit(Runnable r) {
        ensureExecutor();
        executor.submit(r);
    }

    @Override
    public boolean scheduleUpdate() {
        UpdateScheduler updateScheduler = new UpdateScheduler(context);
        submit(updateScheduler);
        // Returns true as soon as the job is queued, without waiting for it to run.
        return true;
    }
}
