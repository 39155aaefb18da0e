/*
 * Adapts the AMap location library to AbstractLocateManager as a lazily created singleton.
 * initClient obtains the library's LocationManagerProxy, and startListening turns GPS off and
 * requests updates from the "lbs" provider. A fix marks the request located, wakes the shared
 * timeout lock, and then hands the fix, wrapped as a LocationInfo, to onLocated on a fresh thread.
 * getLastLocation wraps the proxy's last known fix the same way for the timeout path; both
 * wrappers read the address from the fix's "desc" extra.
 */
package sina.mobile.tianqitongstv.module.locate.manager;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import sina.mobile.tianqitongstv.module.locate.LocationInfo;

/**
 * 高德定位管理器
 *
 */
final class AMapLocateManager extends AbstractLocateManager {
    /**
     * Only the AMapLocation overload acts; the plain Location overload and the provider status
     * callbacks are left empty.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
            // Set before notifying so that the timeout thread, once woken, sees the fix arrived
            // and does not also report failure.
            AMapLocateManager.this.located = true;
            synchronized (lock) {
                lock.notifyAll();
            }
            // City-code resolution and callback posting run on this new thread instead of inside
            // the library's location callback.
            Thread locateDoneThread = new Thread() {
                @Override
                public void run() {

                    LocationInfo loc = new LocationInfo() {
                        @Override
                        public double getLongitude() {
                            return aMapLocation.getLongitude();
                        }

                        @Override
                        public double getLatitude() {
                            return aMapLocation.getLatitude();
                        }

                        @Override
                        public String getAddress() {
                            Bundle extras = aMapLocation.getExtras();
                            if (extras != null) {
                                return extras.getString("desc");
                            }
                            return null;
                        }
                    };

                    AMapLocateManager.this.onLocated(loc, true);

                }
            };
            locateDoneThread.start();

        }
    };

    /**
     * Private constructor plus holder class: class initialization builds the single instance once,
     * on the first getInstance call.
     */
    private AMapLocateManager() {
    }

    public static AMapLocateManager getInstance() {
        return AMapLocateManagerHolder.INSTANCE;
    }

    private static class AMapLocateManagerHolder {
        public static AMapLocateManager INSTANCE = new AMapLocateManager();
    }

    /**
     * Static, so it is shared across uses. It stays null if LocationManagerProxy.getInstance
     * throws; startListening, stopListening and getLastLocation then do nothing or return null.
     */
    private static LocationManagerProxy amapClient;

    @Override
    protected void initClient() {
        try {
            amapClient = LocationManagerProxy.getInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void stopListening() {
        if (amapClient != null) {
            amapClient.removeUpdates(locationListener);
        }
    }

    @Override
    protected void startListening() {
        if (amapClient != null) {
            amapClient.setGpsEnable(false);
            // Requests updates with a minimum interval of 5000 ms and a minimum movement of 10 m,
            // delivered to locationListener.
            amapClient.requestLocationUpdates("lbs", 5000, 10, locationListener);
        }
    }

    @Override
    protected String resolveAddress(LocationInfo locationInfo) {
        // Coordinates are not consulted; the fix's own description is returned, which is null when
        // the fix carries no extras.
        return locationInfo.getAddress();
    }

    @Override
    protected LocationInfo getLastLocation() {
        if (amapClient != null) {
            final AMapLocation aMapLocation = amapClient.getLastKnownLocation("lbs");
            if (aMapLocation != null) {

                return new LocationInfo() {
                    @Override
                    public double getLongitude() {
                        return aMapLocation.getLongitude();
                    }

                    @Override
                    public double getLatitude() {
                        return aMapLocation.getLatitude();
                    }

                    @Override
                    public String getAddress() {
                        Bundle extras = aMapLocation.getExtras();
                        if (extras != null) {
                            return extras.getString("desc");
                        }
                        return null;
                    }
                };
            }
        }
        return null;
    }
}
