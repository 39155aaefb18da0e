/*
 * Static entry point for location that forwards to the AMap-backed manager. It offers an
 * asynchronous form that reports through a LocateCallback and a blocking form that returns a
 * SyncResult. init must be called first, with the context and the Handler whose thread will run
 * the callbacks. locateSync registers a callback that fills the result and signals a private lock,
 * then blocks the caller until either callback has run.
 */
package sina.mobile.tianqitongstv.module.locate.manager;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import sina.mobile.tianqitongstv.module.stat.util.LogConfig;
import sina.mobile.tianqitongstv.module.stats.manager.StatsManager;
import sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider;
import sina.mobile.tianqitongstv.module.locate.callback.LocateCallback;

/**
 * 定位管理器
 *
 */

public final class LocateManager {

    /**
     * Filled in by locateSync's callback. success stays false, coordinates stay 0 and strings stay
     * null when locating fails or the wait is interrupted.
     */
    public final static class SyncResult {
        public double latitude;
        public double longitude;
        public String address;
        public String cityCode;
        public boolean success = false;
    }
    private static StatsManager client = null;
    private static final Object lock = new Object();

    public static void init(Context context, Handler handler) {
        // The stats client is set only when LogConfig.crashReport is on; otherwise it stays null
        // and locateSync skips its logging.
        if (LogConfig.crashReport) {
            client = (StatsManager) LogManagerProvider.getLogManager(context.getApplicationContext());
        }
        AMapLocateManager.getInstance().init(context, handler);
    }

    public static void locate(LocateCallback callback, boolean withAddress) {
        AMapLocateManager.getInstance().locate(callback, withAddress);
    }

    /**
     * Blocks until a callback runs. The callbacks are posted through the handler passed to init,
     * so calling this on that handler's own thread would keep them from ever running.
     */
    public static SyncResult locateSync(boolean withAddress) {
        if(client != null){
            client.logEvent("LocateManager","synLocate   getAddr="+withAddress,  Log.VERBOSE);
        }
        final SyncResult result = new SyncResult();
        // Set under lock by either callback, so a report that comes before the wait is not lost.
        final boolean[] reported = {false};
        LocateManager.locate(new LocateCallback() {

            @Override
            public void onLocateSuccess(double latitude, double longitude, String address, String cityId) {
                result.success = true;
                result.latitude = latitude;
                result.longitude = longitude;
                result.address = address;
                result.cityCode = cityId;
                if(client!=null){
                    client.logEvent("LocateManager",  "LocateCallback#update  latitude="+latitude+", longitude="+longitude
                            +", address="+address+ ",tqtcitycode="+cityId, Log.VERBOSE);
                }
                synchronized (lock) {
                    reported[0] = true;
                    lock.notifyAll();
                }
            }

            @Override
            public void onLocateFailed(double latitude, double longitude, String address, String cityId) {
                result.success = false;
                result.latitude = latitude;
                result.longitude = longitude;
                result.address = address;
                result.cityCode = cityId;
                synchronized (lock) {
                    reported[0] = true;
                    lock.notifyAll();
                }
            }

        }, withAddress);
        try {
            synchronized (lock) {
                if (!reported[0]) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            // If interrupted, the result is returned as it stands, possibly with success still
            // false and no other field set.
            e.printStackTrace();
        }
        return result;
    }
}
