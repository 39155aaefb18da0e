package sina.mobile.tianqitongstv.module.stattask;

import sina.mobile.tianqitongstv.module.stats.manager.AppInitializer;

public class AppInfoReportTask implements Runnable {

    @Override
    public void run() {
        AppInitializer.reportAppInfo();
    }
}
