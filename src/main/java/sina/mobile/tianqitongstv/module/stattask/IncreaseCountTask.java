/*
 * Captures key and count at construction, so the amount added is fixed when the task is built, not
 * when it runs.
 */
package sina.mobile.tianqitongstv.module.stattask;

import sina.mobile.tianqitongstv.module.stats.manager.PrefManager;

/**
 * Deferred call that adds count to the int stored under key when run.
 */
public class IncreaseCountTask implements Runnable{
    private String key;
    private int count;
    public IncreaseCountTask(String key, int count) {
        this.key = key;
        this.count = count;
    }

    @Override
    public void run() {
        PrefManager.increaseInt(key, count);
    }
}
