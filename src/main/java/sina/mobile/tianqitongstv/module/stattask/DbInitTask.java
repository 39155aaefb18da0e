/*
 * Sets up the StatReporter database once. run() calls initDatabase only while StatReporter has no
 * instance. initDatabase is public static so that other tasks, such as PrefsSnapshotTask, can call
 * it before they rely on StatReporter.getInstance().
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.Context;

import sina.mobile.tianqitongstv.module.util.DeviceInfo;
import sina.mobile.tianqitongstv.module.stats.beacon.report.StatParams;
import sina.mobile.tianqitongstv.module.stats.beacon.report.StatReporter;

/**
 * 初始化数据库
 *
 */
public class DbInitTask implements Runnable{

    private Context context;

    public DbInitTask(Context context) {
        this.context = context;
    }

    /**
     * Builds StatParams from the database file name, the app key and the device app id, pid and
     * channel, with setEnabled(false). It initialises StatReporter with them and then flushes all
     * pending records.
     */
    public static void initDatabase(Context cxt) {
        StatParams params = new StatParams(cxt);
        params.setDatabaseFile("SinaStatistics.db");
        params.setAppKey("YOUR_WEIBO_APP_KEY");
        params.setFrom(DeviceInfo.getAppId());
        params.setWm(DeviceInfo.getPid(cxt));
        params.setChannel(DeviceInfo.getChannel());
        params.setEnabled(false);
        StatReporter.init(params);
        StatReporter.flushAll();
    }

    @Override
    public void run() {
        //第一次初始化数据库
        if(StatReporter.getInstance()==null){
            initDatabase(context);
        }
    }
}
