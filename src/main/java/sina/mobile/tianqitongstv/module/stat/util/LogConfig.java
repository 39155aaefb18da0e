/*
 * Holds process-wide static switches for logging, crash capture, upload and debugging, and builds
 * the log and crash file paths once per process. It also wraps text for sending: the text is
 * encrypted under a fresh random key, that key is encrypted with RsaCipher, and both results are
 * returned together as an Envelope.
 */
package sina.mobile.tianqitongstv.module.stat.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import sina.mobile.tianqitongstv.module.util.AppDirectories;
import sina.mobile.tianqitongstv.module.util.AppUtils;
import sina.mobile.tianqitongstv.module.tools.crypto.RsaCipher;
import sina.mobile.tianqitongstv.module.tools.crypto.StringCodec;

public class LogConfig {

    public static boolean verbose = false;

    public static boolean encryptLogs = true;
    public static boolean saveCrashLog = true;

    /**
     * 标示是否开启上传功能
     */
    public static boolean uploadEnabled = true;
    /**
     * 标示是否开启崩溃去重功能
     */
    public static boolean crashReport = false;

    public static boolean debugMode = false;

    /**
     * 是否开启严苛模式
     */
    public static boolean strictMode = false;

    private static String logPath = null;
    private static String crashPath = null;

    /**
     * Read once when the class loads, so a later change to this tag's log level has no effect
     * until the process restarts.
     */
    private static boolean timingLoggable = Log.isLoggable("TQTTimingLogger", Log.VERBOSE);

    /**
     * The context is not used. The first call fixes the file name from the current time, e.g.
     * log_<millis>.txt under the logs directory, and every later call returns that same path.
     */
    public static String getLogPath(Context context) {
        if (TextUtils.isEmpty(logPath)) {
            logPath = new File(AppDirectories.getLogsDir(), "log_" + System.currentTimeMillis() + ".txt").getAbsolutePath();
        }
        return logPath;
    }

    /**
     * Uses the same one-time naming as getLogPath, but as crash_<millis>.txt under the crash
     * directory.
     */
    public static String getCrashPath(Context context) {
        if (TextUtils.isEmpty(crashPath)) {
            crashPath = new File(AppDirectories.getCrashDir(), "crash_" + System.currentTimeMillis() + ".txt").getAbsolutePath();
        }
        return crashPath;
    }

    // 随机生成16位密钥加密数据，密钥本身再用RSA加密
    public static LogConfig.Envelope encryptPayload(String plainText) throws Exception {
        String key = AppUtils.randomString(16);
        String encryptedKey = RsaCipher.encryptRsa(key);
        String encryptedData = StringCodec.encryptAesBase64(plainText, key);

        return new LogConfig.Envelope(encryptedKey, encryptedData);
    }
    public static class Envelope {
        private String encryptedKey;
        private String encryptedData;

        public Envelope(String encryptedKey, String encryptedData) {
            this.encryptedKey = encryptedKey;
            this.encryptedData = encryptedData;
        }

        public String getEncryptedKey() {
            return encryptedKey;
        }

        public String getEncryptedData() {
            return encryptedData;
        }
    }
}
