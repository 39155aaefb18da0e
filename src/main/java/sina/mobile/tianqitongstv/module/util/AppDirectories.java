/*
 * Resolves named subdirectories under a TianQiTong folder at the external storage root. It creates
 * them on demand and returns null when external storage is unavailable.
 */
package sina.mobile.tianqitongstv.module.util;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sina.mobile.tianqitongstv.module.common.storage.StorageUtil;

public final class AppDirectories {
    public static final File getLogsDir() {
        return AppDirectories.getOrCreateDir("Logs");
    }

    public static final File getCrashDir() {
        return AppDirectories.getOrCreateDir("crash");
    }

    public static final File getOrCreateDir(String name) {
        if (!StorageUtil.isExternalStorageAvailable()) {
            return null;
        }
        File rootDir = new File(Environment.getExternalStorageDirectory(), "TianQiTong");
        File file = new File(rootDir, name);
        // The mkdirs result is not checked, so the returned File may not exist if creation failed.
        file.mkdirs();
        // The .nomedia marker goes in the TianQiTong root, which tells the Android media scanner
        // to skip that whole tree. An IOException here is printed and the directory is still
        // returned.
        File noMediaFile = new File(rootDir, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
                BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(noMediaFile));
                stream.write(0);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
