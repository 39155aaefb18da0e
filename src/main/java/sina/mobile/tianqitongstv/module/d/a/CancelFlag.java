/*
 * Volatile cancellation flag, polled by a running download.
 */
package sina.mobile.tianqitongstv.module.d.a;

public class CancelFlag {

    public volatile boolean cancelled = false;

    public boolean isCancelled() {
        return cancelled;
    }
}
