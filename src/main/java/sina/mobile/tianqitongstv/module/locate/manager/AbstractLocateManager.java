/*
 * Performs a location request and reports its outcome to a LocateCallback through the Handler
 * given to init. locate clears the located flag, starts a 12-second timeout thread that waits on
 * the shared lock, stores the callback and asks the subclass to start listening. A fix from the
 * subclass goes through onLocated to deliverResult, which turns coordinates into a city code via
 * CityLocator and posts success or failure. If no fix sets located before the wait ends, the
 * timeout thread stops listening and posts failure. init must run before locate, because the lock,
 * handler and stats client it sets are used without null checks.
 */
package sina.mobile.tianqitongstv.module.locate.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import sina.mobile.tianqitongstv.module.stats.manager.StatsManager;
import sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider;
import sina.mobile.tianqitongstv.module.locate.LocationInfo;
import sina.mobile.tianqitongstv.module.locate.callback.LocateCallback;
import sina.mobile.tianqitongstv.module.locate.utility.CityLocator;

public abstract class AbstractLocateManager {
    private static String TAG = "AbstractLocateManager";
    protected Context context;
    private Handler handler;
    private LocateCallback callback;
    protected Object lock;
    private StatsManager locationClient;

    private boolean withAddress = false;

    protected boolean located;

    private boolean delivering = false;

    protected AbstractLocateManager() {
    }

    protected void init(Context context, Handler handler) {
        // Only the first call takes effect; later calls keep the first context, handler and client
        // even when given others.
        if (this.context == null) {
            this.lock = new Object();
            // The application context is stored rather than the object passed in, so the caller's
            // own context is not held.
            this.context = context.getApplicationContext();
            this.handler = handler;

            locationClient = (StatsManager) LogManagerProvider.getLogManager(context.getApplicationContext());
            initClient();
        }
    }

    private void releaseLocation() {
        this.stopListening();
    }

    public void locate(LocateCallback callback, boolean withAddress) {
        try {
            this.located = false;
            // If a fix notifies the lock before this thread reaches its wait, the wake-up is
            // missed, but the thread still finds located set after 12 seconds and reports nothing.
            this.startTimeout();
            this.callback = callback;
            this.withAddress = withAddress;
            this.startListening();
        } catch (Exception exp) {
            exp.printStackTrace();
            // Waking the timeout thread early makes it see located still false and report failure
            // at once instead of after 12 seconds.
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    private void deliverResult(LocationInfo info) {
        // A call that arrives while a delivery is under way returns without reporting anything.
        if (delivering) {
            return;
        }
        delivering = true;
        if (info != null) {
            final double latitude = info.getLatitude();
            final double longitude = info.getLongitude();
            locationClient.logEvent(TAG, "locateDone latitude="+latitude+", longitude="+longitude+ ", loc.getAddr()="+info.getAddress(), Log.VERBOSE);
            // 获取天气通城市id
            final String cityid = CityLocator.getInstance(context).resolveCityCode(latitude, longitude, info.getAddress());
            // A null or empty city code falls through to notifyFailure, so coordinates that
            // resolve to no city are reported as a failure.
            if (!TextUtils.isEmpty(cityid)) {
                String address;
                // withAddress picks the subclass's address for the fix; otherwise the address
                // passed on is the name CityLocator gives for the resolved code.
                if (withAddress) {
                    address = resolveAddress(info);
                } else {
                    address = CityLocator.getInstance(context).getCityNameByCode(cityid);
                }
                if (info != null) {
                    final String finalAddress = address;
                    // The callback runs on the handler's thread, so the values it needs are
                    // captured in final locals first.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onLocateSuccess(latitude, longitude, finalAddress, cityid);
                        }
                    });
                    // The flag is cleared on both exits so the next request can deliver again.
                    delivering = false;
                    return;
                }
            }
        }
        notifyFailure();
        delivering = false;
    }

    private void notifyFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onLocateFailed(0, 0, null, null);
            }
        });
    }

    /**
     * Success delivers and then stops listening; failure posts onLocateFailed with zero
     * coordinates and a null address and city code.
     */
    protected void onLocated(LocationInfo loc, boolean success) {
        if (success) {
            deliverResult(loc);
            releaseLocation();
        } else {
            notifyFailure();
        }
    }

    // 超时后停止监听，并按失败处理
    private void startTimeout() {
        if (!located) {
            Thread timeThread = new Thread() {
                @Override
                public void run() {
                    try {
                        synchronized (lock) {
                            // Example: locate at time 0 with no fix by 12000 ms means the wait
                            // returns with located false and this branch reports failure. A fix at
                            // 3000 ms sets located and notifies, so the thread wakes then and
                            // skips the branch.
                            lock.wait(12000);
                        }
                        if (!located) {
                            releaseLocation();
                            // Set here too, so that once the timeout has fired the flag reads true
                            // just as it would after a fix.
                            located = true;
                            LocationInfo info = AbstractLocateManager.this.getLastLocation();
                            AbstractLocateManager.this.onLocated(info, false);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            timeThread.start();
        }
    }

    protected abstract void startListening();

    protected abstract void stopListening();

    protected abstract void initClient();

    protected abstract String resolveAddress(LocationInfo info);

    protected abstract LocationInfo getLastLocation();
}
