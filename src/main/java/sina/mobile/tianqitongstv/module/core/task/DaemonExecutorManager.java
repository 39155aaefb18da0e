/*
 * Lazily built singleton that runs background work on three kinds of low-priority thread. A
 * HandlerThread's Looper runs posted Runnables in order, a single-thread executor runs serial
 * tasks, and a fixed pool is sized by BufferConfig. The constructor creates all three, so each
 * public method can rely on its field being set. Callers choose the path by method: post,
 * submitSingle or submitPool.
 */
package sina.mobile.tianqitongstv.module.core.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import sina.mobile.tianqitongstv.module.core.config.buffer.BufferConfig;

public class DaemonExecutorManager {
    private static DaemonExecutorManager instance = null;


    private Handler handler = null;
    private Looper looper = null;
    private ExecutorService singleExecutor = null;
    private ExecutorService poolExecutor = null;


    public static DaemonExecutorManager getInstance() {
        // The class lock keeps two first callers from each building a manager and starting a
        // second set of threads.
        synchronized (DaemonExecutorManager.class) {
            if (instance == null) {
                instance = new DaemonExecutorManager();
            }
        }
        return instance;
    }


    private DaemonExecutorManager() {
        this.initHandler();
        this.initSingleExecutor();
        this.initPoolExecutor();
    }

    private void initHandler() {
        if (this.handler == null || this.looper == null) {
            int priority = Process.THREAD_PRIORITY_BACKGROUND;
            HandlerThread handlerThread = new HandlerThread("TaskDaemonManager", priority);
            handlerThread.start();
            // getLooper blocks until the new thread has prepared its Looper, so the Handler is
            // never built on a null Looper.
            this.looper = handlerThread.getLooper();
            this.handler = new Handler(this.looper);
        }
    }

    private void initSingleExecutor() {
        if (this.singleExecutor == null || this.singleExecutor.isShutdown()) {
            this.singleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setPriority(Thread.MIN_PRIORITY);
                    thread.setName("SingleDaemonManager");
                    return thread;
                }
            });
        }
    }

    private void initPoolExecutor() {
        if (this.poolExecutor == null || this.poolExecutor.isShutdown()) {
            // With BufferConfig's thread count of 1, this pool has a single worker thread.
            int threadCount = BufferConfig.getInstance().getThreadCount();
            this.poolExecutor = Executors.newFixedThreadPool(threadCount, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setPriority(Thread.MIN_PRIORITY);
                    thread.setName("PoolDaemonManager");
                    return thread;
                }
            });
        }
    }


    public void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    public void submitSingle(Runnable runnable) {
        // Tasks run one after another on one thread in submission order. The returned Future is
        // dropped, so the caller never sees a task's result or exception.
        this.singleExecutor.submit(runnable);
    }

    public void submitPool(Runnable runnable) {
        this.poolExecutor.submit(runnable);
    }
}
