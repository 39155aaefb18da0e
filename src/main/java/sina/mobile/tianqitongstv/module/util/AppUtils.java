/*
 * Stateless helpers that swap byte order, read whole or partial streams into byte arrays, write
 * files, trim trailing zero bytes, build random alphanumeric strings, and check app state through
 * a Context. Both stream readers close the stream they are given. A city code of AUTOLOCATE is
 * swapped for the value saved in the default SharedPreferences.
 */
package sina.mobile.tianqitongstv.module.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

public class AppUtils {
	/**
	 * Reverses the byte order of an int, e.g. 0x11223344 becomes 0x44332211, because each shifted
	 * term is masked to one byte before the ORs.
	 */
	public static int reverseBytes(int value) {
		return (value >> 24) & 0xff
				| (value >> 8 & 0xff00 | value << 8 & 0xff0000) | value << 24
				& 0xff000000;
	}
	
	/**
	 * 从流里面读取指定范围的字节
	 * 
	 * @param ins
	 *            输入流
	 * @param start
	 *            读取的起始位置
	 * @param len
	 *            读取长度
	 */
	public static byte[] readRange(InputStream ins, long start, int len) {
		ByteArrayOutputStream os = null;
		try {
			ins.skip(start);
			os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int hasRead = 0;
			while (true) {
				int length = ins.read(buffer);
				if (length <= 0) {
					break;
				}
				// A chunk that would overshoot len is cut: with len 1500 the method writes 1024
				// bytes and then 476, and with len 0 it writes nothing.
				if (hasRead + length > len) {
					os.write(buffer, 0, len - hasRead);
					break;
				}
				hasRead += length;
				os.write(buffer, 0, length);
				if (hasRead >= len) {
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (ins != null) {
					ins.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// os is null only when skip threw, which gives an empty array.
		return os != null ? os.toByteArray() : new byte[0];
	}
	
	/**
	 * 从流里面读取字节
	 * 
	 * @param ins
	 *            流
	 */
	public static byte[] readStream(InputStream ins) {
		ByteArrayOutputStream os = null;
		BufferedInputStream input = null;
		try {
			input = new BufferedInputStream(ins);
			os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];

			while (true) {
				// Reading stops at end of stream or on a zero-length read; the bytes gathered so
				// far are returned, even after an OutOfMemoryError.
				int length = ins.read(buffer);
				if (length <= 0)
					break;
				os.write(buffer, 0, length);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError err) {
			System.gc();
			System.runFinalization();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
				try {
					// Closing the buffered wrapper also closes ins.
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return os.toByteArray();
	}
	
	public static final void writeFile(byte[] data, File file) throws Exception {
		// createNewFile does nothing if the file exists, and FileOutputStream then overwrites its
		// contents.
		file.createNewFile();
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(
				file));
		out.write(data);
		out.close();
	}
	
	public static final byte[] trimTrailingZeros(byte[] input) {
		int i;
		// Scans back past zero bytes: {1,0,2,0,0} gives {1,0,2}, and an all-zero or empty array
		// gives an empty array.
		for (i = input.length - 1; i >= 0 && input[i] == 0; --i) {
		}

		byte[] output = new byte[i + 1];
		System.arraycopy(input, 0, output, 0, output.length);
		return output;
	}
	
	public static String randomString(int len) {
		String CHAR_SEQ = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		int seqLen = CHAR_SEQ.length();
		Random random = new Random();
		StringBuffer strBuf = new StringBuffer();
		// Each character is drawn uniformly from the 62 letters and digits; a len of zero or less
		// gives an empty string.
		for (int i = 0; i < len; i++) {
			strBuf.append(CHAR_SEQ.charAt(random.nextInt(seqLen)));
		}
		return strBuf.toString();
	}
	
	public static boolean isWeiboAllowed(Context context) {
		boolean isAllowed = true;
		String WEIBO_BANNED_VERSION = "4.5.0";

		try {
			PackageManager pm = context.getPackageManager();
			// Returns false only when this package is installed and its trimmed version name
			// equals the banned version string; a missing package throws, the exception is caught,
			// and the result stays true.
			PackageInfo pi = pm.getPackageInfo("com.sina.weibo", 0);
			String versionName = pi.versionName;
			if (TextUtils.isEmpty(versionName)) {
				return isAllowed;
			}

			if (WEIBO_BANNED_VERSION.equals(versionName.trim())) {
				isAllowed = false;
			}
		} catch (Exception e) {
		}

		return isAllowed;
	}
	
	public static boolean isAppForeground(Context context) {
		if (context == null) {
			return false;
		}

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				// The first process whose name matches the package decides the result: foreground,
				// visible or perceptible importance counts as in the foreground, and no match
				// returns false.
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						|| appProcess.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE
						|| appProcess.importance == RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE_PRE_26) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
	
	public static String resolveCityCode(Context context, String cityCode) {
		// The AUTOLOCATE marker is replaced by the saved located city code, which is empty when
		// none has been saved; any other value passes through unchanged.
		if ("AUTOLOCATE".equals(cityCode)) {
			cityCode = getLocateCityCode(context);
		}
		return cityCode;
	}
	
	public static String getLocateCityCode(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString("locate_citycode", "");
	}
}
