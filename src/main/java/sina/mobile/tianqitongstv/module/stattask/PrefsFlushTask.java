/*
 * Having no fields, one instance can be submitted any number of times, and each run calls
 * reportAll afresh.
 */
package sina.mobile.tianqitongstv.module.stattask;

import sina.mobile.tianqitongstv.module.stats.manager.PrefManager;

/**
 * Deferred trigger for PrefManager.reportAll; it carries no state of its own.
 */
public class PrefsFlushTask implements Runnable {

    @Override
    public void run() {
        PrefManager.reportAll();
    }
}
