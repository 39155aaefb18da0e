/*
 * Reads the mount state and free space of storage through StatFs.
 */
package sina.mobile.tianqitongstv.module.common.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Storage checks for downloads and log files: whether external storage can be written and whether
 * a download fits into the free space.
 */
public final class StorageUtil {

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Downloads that ignore the network state go to external storage, so they need it mounted.
	 */
	public static boolean isDownloadAllowed() {
		return isExternalStorageAvailable();
	}

	/**
	 * True when size bytes do not fit into the free space of external storage.
	 */
	public static boolean isSizeExceeded(long size) {
		// Unmounted storage always counts as exceeded. A size equal to the free space counts too,
		// so 500 bytes with 500 free gives true.
		return !isExternalStorageAvailable() || size >= freeBytes(Environment.getExternalStorageDirectory());
	}

	/**
	 * True when size bytes do not fit into the free space of the app's internal files directory.
	 */
	public static boolean isSizeExceeded(Context context, long size) {
		// The same >= rule is applied to internal storage, with no mount check.
		return size >= freeBytes(context.getFilesDir());
	}

	private static long freeBytes(File dir) {
		StatFs fs = new StatFs(dir.getAbsolutePath());
		return fs.getAvailableBytes();
	}
}
