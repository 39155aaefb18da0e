/*
 * Lazily created singleton that supplies a worker thread count and a buffer size chosen from the
 * heap limit and the network speed.
 */
package sina.mobile.tianqitongstv.module.core.config.buffer;

import android.content.Context;

import sina.mobile.tianqitongstv.module.common.net.NetworkUtils;

public class BufferConfig {
    private static BufferConfig instance = null;
    private int spareA = 1;
    private int threadCount = 1;
    private int spareB = 1;
    public static synchronized BufferConfig getInstance() {
        if (instance == null) {
            instance = new BufferConfig();
        }
        return instance;
    }

    public int getBufferSize(Context context) {
        // Below 100,000,000 bytes of max heap, or on a network that NetworkUtils.isFastNetwork
        // does not report as fast, this returns 10240 bytes; otherwise it returns 102400.
        if (Runtime.getRuntime().maxMemory() < 100000000L || !NetworkUtils.isFastNetwork(context)) {
            return 10 * 1024;
        }
        return 100 * 1024;
    }

    public int getThreadCount() {
        return this.threadCount;
    }
}
