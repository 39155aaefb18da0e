/*
 * A Runnable wrapper, so that AppInfoReporter.reportAppInfo can be handed to an executor or
 * thread.
 */
package sina.mobile.tianqitongstv.module.stattask;

import sina.mobile.tianqitongstv.module.stats.manager.AppInfoReporter;

public class AppInfoReportTask implements Runnable {

    @Override
    public void run() {
        AppInfoReporter.reportAppInfo();
    }
}
