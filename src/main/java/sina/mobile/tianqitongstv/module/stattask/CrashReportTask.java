/*
 * Sends one crash report string to the crash upload endpoint as an encrypted, signed form body.
 * run() encrypts the report with LogConfig.encryptPayload and puts the ciphertext under "imei" and
 * the encrypted key under "zkk". RequestSigner then adds a timestamp and a signature to the same
 * list, and the pairs are URL-encoded as UTF-8 and handed to HttpHelper. Every failure is
 * swallowed, so the caller never gets a signal.
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import sina.mobile.tianqitongstv.module.util.RequestSigner;
import sina.mobile.tianqitongstv.module.http.HttpHelper;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.stat.util.LogConfig;

/**
 * Uploads a crash report to the crash upload endpoint, under the form key "imei".
 */
public class CrashReportTask implements Runnable {
	private String report;
	private Context context;
    
    public CrashReportTask(Context context, String report) {
        this.context = context;
        this.report = report;
	}
    
    @Override
    public void run() {
        // A null context or an empty report ends the task before any encryption or network work.
        if (context == null || TextUtils.isEmpty(report)) {
            return;
        }
        
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        LogConfig.Envelope env = null;
        // Always sent encrypted, whatever the log file setting.
        try {
            // If encryption throws, env stays null and neither "imei" nor "zkk" is added, but the
            // request is still signed and sent with only the signer's pairs.
            env = LogConfig.encryptPayload(report);
            list.add(new BasicNameValuePair("imei", env.getEncryptedData()));
        } catch (Exception e) {
        }
        if (env != null) {
            list.add(new BasicNameValuePair("zkk", env.getEncryptedKey()));
        }
        // The timestamp goes into the list before signBasic runs, so signing sees the complete
        // list.
        RequestSigner.addTimestamp(list);
        RequestSigner.signBasic(list);
        try {
            String url = "http://upload.weather.example/upload.php?method=crash.upload";
            URI uri = new URI(url);
            String paramString = URLEncodedUtils.format(list, "utf-8");
            // The UTF-8 bytes of the encoded form, e.g. imei=...&zkk=... plus the signer's pairs,
            // become the request body.
            Bundle data = HttpHelper.buildRequestBundle(uri.toURL().toString(), paramString
                    .getBytes("utf-8"), -1, false, false, null);
            DownloadInfo result = HttpHelper.sendRequest(data, context);
            // remaining statuses are read but not handled
            if ((result == null || result.status != 0 || result.data == null)
                    && (result == null || result.status != 4)
                    && (result == null || result.status != 2)
                    && (result == null || result.status != 11)
                    && result != null && result.status != 1 && result.status != 6 && result.status != 3) {
                int status = result.status;
            }
        } catch (Exception e) {
        }
    }
}
