/*
 * Runs prepareUpload and then asks WBAgent to upload its collected app logs. Any Throwable is
 * dropped, so the calling thread never sees a failure.
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.Context;

import com.sina.weibo.sdk.statistic.WBAgent;

/**
 * 发送weibo统计数据
 *
 */
public class UploadLogsTask implements Runnable {
    private Context context;

    public UploadLogsTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            prepareUpload();
            WBAgent.uploadAppLogs(context);
        } catch (Throwable ignore) {
        }
    }

    private void prepareUpload() {
    }
}
