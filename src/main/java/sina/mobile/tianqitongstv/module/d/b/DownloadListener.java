/*
 * Download callbacks: start, progress, then final status with bytes or file.
 */
package sina.mobile.tianqitongstv.module.d.b;

import java.io.File;

public interface DownloadListener {

    void onStart(String url);

    void onStatus(String url, String backupUrl, int percent);

    void onFinish(String url, String backupUrl, int status, byte[] data, File file);

}
