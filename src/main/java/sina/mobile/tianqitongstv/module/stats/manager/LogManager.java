/*
 * Turns each statistics or logging request into a Runnable task and queues it on one of two lazily
 * created executors, so callers never wait for the work. A single-thread executor runs log writes,
 * database setup, the preference snapshot and verbose log events one at a time in submission
 * order; a fixed pool sized to the CPU count runs the rest concurrently and in no set order. The
 * boolean results report that a task was queued, not that it succeeded; only logEvent can return
 * false, when verbose logging is off.
 */
package sina.mobile.tianqitongstv.module.stats.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import sina.mobile.tianqitongstv.module.stat.util.LogConfig;
import sina.mobile.tianqitongstv.module.stattask.AppKeyInitTask;
import sina.mobile.tianqitongstv.module.stattask.PrefsInitTask;
import sina.mobile.tianqitongstv.module.stattask.CrashReportTask;
import sina.mobile.tianqitongstv.module.stattask.DbInitTask;
import sina.mobile.tianqitongstv.module.stattask.StatEventTask;
import sina.mobile.tianqitongstv.module.stattask.EventTask;
import sina.mobile.tianqitongstv.module.stattask.LogTask;
import sina.mobile.tianqitongstv.module.stattask.PrefsFlushTask;
import sina.mobile.tianqitongstv.module.stattask.PackagesReportTask;
import sina.mobile.tianqitongstv.module.stattask.PrefChangedTask;
import sina.mobile.tianqitongstv.module.stattask.PrefsSnapshotTask;
import sina.mobile.tianqitongstv.module.stattask.AppInfoReportTask;
import sina.mobile.tianqitongstv.module.stattask.StatRequestTask;
import sina.mobile.tianqitongstv.module.stattask.IncreaseCountTask;
import sina.mobile.tianqitongstv.module.stattask.StringValueTask;
import sina.mobile.tianqitongstv.module.stattask.UploadLogsTask;

public class LogManager implements StatsManager {
	private ExecutorService singleExecutor = null;
	private ExecutorService poolExecutor = null;
	/**
	 * Starts at 1 and is replaced in the constructor; the fixed pool is built only on the first
	 * pool submission, using whatever value this holds then.
	 */
	private int poolSize = 1;
	private Context context;
	private LogManager self = this;

	LogManager(Context context) {
		this.context = context;
		// Read once here from the runtime; an 8-core device gets 8 pool threads.
		this.poolSize = Runtime.getRuntime().availableProcessors();
	}

	/**
	 * 功能：确保单线程执行器可用
	 */
	private synchronized void ensureSingleExecutor() {
		// Synchronized and rechecked so racing callers create one executor, and a shut-down
		// executor is replaced instead of rejecting later submissions.
		if (this.singleExecutor == null || this.singleExecutor.isShutdown()) {
			this.singleExecutor = Executors
					.newSingleThreadExecutor(new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread t = new Thread(r);
							t.setPriority(Thread.MIN_PRIORITY);
							t.setName("log_manager_single");
							return t;
						}
					});
		}
	}

	/**
	 * 功能：单线程执行器提交任务
	 * 
	 * @param fs
	 *            实现了Runnable接口对象
	 */
	private void submitSingle(Runnable fs) {
		ensureSingleExecutor();
		// The returned Future is dropped, so an exception thrown inside a task stays inside that
		// Future and never reaches the caller.
		this.singleExecutor.submit(fs);
	}

	/**
	 * 功能：确保线程池执行非空
	 */
	private synchronized void ensurePoolExecutor() {
		if (this.poolExecutor == null || this.poolExecutor.isShutdown()) {
			if (this.poolSize < 0) {
				this.poolSize = 1;
			}
			this.poolExecutor = Executors.newFixedThreadPool(this.poolSize,
					new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread t = new Thread(r);
							t.setPriority(Thread.MIN_PRIORITY);
							t.setName("log_manager_pool");
							return t;
						}
					});
		}
	}

	/**
	 * 功能：线程池提交任务
	 * 
	 * @param fs
	 *            实现了Runnable接口对象
	 */
	private void submitPool(Runnable fs) {
		ensurePoolExecutor();
		this.poolExecutor.submit(fs);
	}

	@Override
	public boolean writeLog(String data) {
		// Runs on the single thread, so these writes execute one at a time in the order they were
		// requested.
		Runnable task = new StatEventTask(this.context, null, data,
				(String[]) null);
		submitSingle(task);
		return true;
	}

	@Override
	public boolean initDatabase() {
		Runnable task = new DbInitTask(this.context);
		submitSingle(task);
		return true;
	}

	@Override
	public boolean reportPreferences() {
		Runnable task = new PrefsSnapshotTask(this.context);
		submitSingle(task);
		return true;
	}

	@Override
	public boolean logEvent(String tag, String message, int flags) {
		// Returns false without queueing anything when verbose logging is off, so callers can tell
		// a dropped event from a queued one.
		if (!LogConfig.verbose) {
			return false;
		}
		Runnable task = new LogTask(this.context, tag, message, flags);
		submitSingle(task);
		return true;
	}

	@Override
	public boolean reportPackages() {
		Runnable task = new PackagesReportTask(this.context);
		submitPool(task);
		return true;
	}

	/**
	 * Called from the crash handler when uploads are enabled; since it is only queued on the pool,
	 * the upload may still be pending when the default handler takes over.
	 */
	@Override
	public boolean reportCrash(String data) {
		Runnable task = new CrashReportTask(this.context, data);
		submitPool(task);
		return true;
	}

	@Override
	public boolean listenPrefs(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		Runnable task = new PrefsInitTask(this.context, listener);
		submitPool(task);
		return true;
	}

	@Override
	public boolean flushPrefs() {
		Runnable task = new PrefsFlushTask();
		submitPool(task);
		return true;
	}

	/**
	 * Pool tasks may run concurrently and out of order, so two increases for the same key are not
	 * ordered relative to each other.
	 */
	@Override
	public boolean increaseCount(String key, int count) {
		Runnable task = new IncreaseCountTask(key, count);
		submitPool(task);
		return true;
	}

	@Override
	public boolean recordPair(String key, String value) {
		Runnable task = new StringValueTask(key, value);
		submitPool(task);
		return true;
	}

	@Override
	public boolean onPrefChanged(SharedPreferences sp, String key) {
		Runnable task = new PrefChangedTask(sp, key);
		submitPool(task);
		return true;
	}

	@Override
	public boolean reportAppInfo() {
		Runnable task = new AppInfoReportTask();
		submitPool(task);
		return true;
	}

	/**
	 * This group of report methods differs only in the integer code handed to StatRequestTask;
	 * each queues one request on the pool.
	 */
	@Override
	public boolean reportLaunch() {
		Runnable task = new StatRequestTask(context, 1);
		submitPool(task);
		return true;
	}

	@Override
	public boolean reportAutoRefresh() {
		Runnable task = new StatRequestTask(context, 2);
		submitPool(task);
		return true;
	}

	@Override
	public boolean reportManualRefresh() {
		Runnable task = new StatRequestTask(context, 3);
		submitPool(task);
		return true;
	}

	@Override
	public boolean reportWeatherNotificationShown() {
		Runnable task = new StatRequestTask(context, 4);
		submitPool(task);
		return true;
	}

	@Override
	public boolean reportLaunchViaHolidayNotification() {
		Runnable task = new StatRequestTask(context, 6);
		submitPool(task);
		return true;
	}

	@Override
	public boolean reportLaunchViaAbnormalNotification() {
		Runnable task = new StatRequestTask(context, 7);
		submitPool(task);
		return true;
	}

	@Override
	public boolean reportLaunchViaAppWidget() {
		Runnable task = new StatRequestTask(context, 8);
		submitPool(task);
		return true;
	}

	@Override
	public boolean reportLaunchViaAd() {
		Runnable task = new StatRequestTask(context, 10);
		submitPool(task);
		return true;
	}

	@Override
	public boolean reportLaunchViaWeatherNotification() {
		Runnable task = new StatRequestTask(context, 11);
		submitPool(task);
		return true;
	}

	@Override
	public boolean reportLaunchViaWarningNotification() {
		Runnable task = new StatRequestTask(context, 12);
		submitPool(task);
		return true;
	}

	@Override
	public boolean reportLaunchViaSubwayNotification() {
		Runnable task = new StatRequestTask(context, 13);
		submitPool(task);
		return true;
	}

	@Override
	public void trackEvent(Context context, String actionId) {
		Runnable task = new EventTask(context, actionId, null);
		submitPool(task);
	}

	@Override
	public void uploadLogs() {
		Runnable task = new UploadLogsTask(context);
		submitPool(task);
	}

	@Override
	public void initAppKey() {
		Runnable task = new AppKeyInitTask(context);
		submitPool(task);
	}
}
