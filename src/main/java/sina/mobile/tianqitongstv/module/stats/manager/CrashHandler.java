package sina.mobile.tianqitongstv.module.stats.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import sina.mobile.tianqitongstv.module.stat.util.LogConfig;
import sina.mobile.tianqitongstv.module.stat.util.SystemInfo;
import sina.mobile.tianqitongstv.module.tools.crypto.StringCodec;
import sina.mobile.tianqitongstv.module.common.storage.StorageUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler,
		ActivityRegistry {

	// =========================================================================
	// 常量
	// =========================================================================

	/**
	 * 编码格式
	 */
	private static final String ENCODING = "utf-8";

	// =========================================================================
	// 成员变量
	// =========================================================================

	/**
	 * 原先的默认异常处理器
	 */
	private static Thread.UncaughtExceptionHandler defaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();
	/**
	 * activity集合
	 */
	private ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 当前自己对象
	 */
	private CrashHandler self = this;

	// =========================================================================
	// 构造器
	// =========================================================================
	CrashHandler(Context context) {
		this.context = context;
	}

	// =========================================================================
	// 公开接口
	// =========================================================================
	@Override
	public boolean enable() {
		Thread.setDefaultUncaughtExceptionHandler(self);
		return true;
	}

	/**
	 * Holds only weak references, so a registered activity can still be garbage collected. A null
	 * activity is rejected with false; an activity already registered is not added again.
	 */
	@Override
	public boolean register(Activity activity) {
		if (activity == null) {
			return false;
		}
		if (indexOf(activity) < 0) {
			activities.add(new WeakReference<Activity>(activity));
		}
		return true;
	}

	@Override
	public boolean unregister(Activity activity) {
		if (activity == null) {
			return false;
		}
		int index = indexOf(activity);
		if (index >= 0) {
			activities.remove(index);
		}
		return index >= 0;
	}

	/**
	 * The slot whose reference holds this activity, or -1. References are compared by what they
	 * hold, since each WeakReference is a new object.
	 */
	private int indexOf(Activity activity) {
		for (int i = 0; i < activities.size(); i++) {
			if (activities.get(i).get() == activity) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Any exception while building, saving or uploading the report is swallowed, so the crash is
	 * always passed on to the previous default handler.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		try {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			// A null message is written as "null".
			printWriter.append(e.getMessage());
			e.printStackTrace(printWriter);

			Log.getStackTraceString(e);

			Throwable root;
			// Each cause's trace is printed again after the full trace.
			for (root = e.getCause(); root != null; root = root.getCause()) {
				root.printStackTrace(printWriter);
			}
			String report = buildReport(stringWriter.toString());
			// The report is built before the writer is closed.
			printWriter.close();

			// The file is written only when saveCrashLog is set, and the report is uploaded only
			// when uploadEnabled is set. Either can happen without the other.
			if (LogConfig.saveCrashLog) {
				saveToFile(report);
			}

			if (LogConfig.uploadEnabled) {
				upload(report);
			}
		} catch (Exception oops) {

		}
		// 交还给原先的默认处理器
		defaultHandler.uncaughtException(thread, e);
	}

	// =========================================================================
	// 私有方法
	// =========================================================================

	/**
	 * 保存错误信息到文件中
	 * 
	 * @param data
	 * @return 返回文件名称,便于将文件传送到服务器
	 */
	private String saveToFile(String data) {
		// Without external storage it returns null and nothing is written.
		boolean ready = StorageUtil.isExternalStorageAvailable();

		if (!ready) {
			return null;
		}

		String fName = null;

		try {
			fName = LogConfig.getLogPath(this.context);// 获得文件地址

			File file = new File(fName);
			// Opens in append mode, so each report is added after the earlier ones in the same log
			// file.
			FileOutputStream fos = new FileOutputStream(file, true);

			OutputStreamWriter oswr = new OutputStreamWriter(fos, ENCODING);
			// Encrypted form: the encrypted key, a newline, then the encrypted data.
			if (LogConfig.encryptLogs) {
				LogConfig.Envelope envelope = LogConfig.encryptPayload(data);
				oswr.write(envelope.getEncryptedKey());
				oswr.write('\n');
				oswr.write(envelope.getEncryptedData());
			} else {
				oswr.write(data);
			}
			// 写入报错信息
			oswr.flush();
			fos.flush();
			fos.close();
		} catch (Exception e) {
			// Any failure returns null instead of a file name.
			fName = null;
		}
		return fName;
	}

	/**
	 * 功能：提交当前崩溃信息
	 * 
	 * @param data
	 *            日志信息
	 */
	private void upload(String data) {
		((StatsManager) LogManagerProvider.getLogManager(this.context))
				.reportCrash(data);
	}

	/**
	 * 构建日志信息
	 * 
	 * @param stackTrace
	 *            异常堆栈信息
	 */
	private String buildReport(String stackTrace) {
		// Layout: "#" and the date, system info, the md5 of the trace, "#AndroidRuntime:" with the
		// trace, "#activity_stack:" with the stack, then "#end".
		return "#" + new Date().toString() + "\n"
				+ SystemInfo.getSystemInfo(context) + "md5:"
				+ StringCodec.md5Hex(stackTrace) + "\n" + "#AndroidRuntime:\n"
				+ stackTrace + "\n" + "#activity_stack:\n"
				+ dumpActivityStack() + "#end";
	}

	/**
	 * One line per registered slot, as the index and a colon followed by the activity. For example
	 * "0:" followed by the activity's toString. The text after the colon is empty once that
	 * activity has been collected.
	 */
	private String dumpActivityStack() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0, size = this.activities.size(); i < size; i++) {
			sb.append(i + ":");
			WeakReference<Activity> ref = this.activities.get(i);
			if (ref != null) {
				Activity act = ref.get();
				if (act != null) {
					sb.append(act.toString());
				}
			}
			sb.append("\n");
		}
		return sb.toString();
	}

}
