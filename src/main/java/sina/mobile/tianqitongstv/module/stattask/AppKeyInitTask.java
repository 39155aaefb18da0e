/*
 * Configures the WBAgent statistics SDK when run: it sets the app key, uses the device pid as the
 * channel and sets a 90000 ms upload interval. Any Throwable is swallowed, so a failing SDK never
 * breaks the caller.
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.Context;

import com.sina.weibo.sdk.statistic.WBAgent;

import sina.mobile.tianqitongstv.module.util.DeviceInfo;

/**
 * 初始化SDK
 *
 */
public class AppKeyInitTask implements Runnable {

    private Context context;

    public AppKeyInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            WBAgent.setAppKey("YOUR_WEIBO_APP_KEY");
            WBAgent.setChannel(DeviceInfo.getPid(context));
            WBAgent.setUploadInterval(90000L);
        } catch (Throwable ignore) {
        }
    }
}
