/*
 * Thread base that sets a volatile running flag in start, just before launching the thread.
 */
package sina.mobile.tianqitongstv.module.core.thread;

public abstract class StoppableThread extends Thread {
    private volatile boolean running = false;

    @Override
    public synchronized void start() {
        this.running = true;
        super.start();
    }

    public boolean isRunning() {
        return this.running;
    }
}
