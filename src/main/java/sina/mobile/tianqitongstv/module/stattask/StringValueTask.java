/*
 * Captures name and value at construction, so later changes to the caller's variables don't affect
 * what is stored when the task runs.
 */
package sina.mobile.tianqitongstv.module.stattask;

import sina.mobile.tianqitongstv.module.stats.manager.PrefManager;

/**
 * Deferred call that stores value under name through PrefManager.setStringValue when run.
 */
public class StringValueTask implements Runnable{
    private String name;
    private String value;
    public StringValueTask(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        PrefManager.setStringValue(name, value);
    }
}
