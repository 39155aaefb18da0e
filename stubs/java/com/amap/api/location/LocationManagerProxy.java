/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves. It hands
 * on to the platform's LocationManager: the "lbs" provider is the network provider (and GPS too
 * when enabled), and each fix reaches the listener on the main looper, never inside the request.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private static LocationManagerProxy instance;
    private final LocationManager locationManager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<>();
    private boolean gpsEnable = true;

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(context);
        }
        return instance;
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public synchronized void requestLocationUpdates(String provider, long minTime,
            float minDistance, final AMapLocationListener listener) {
        removeUpdates(listener);
        LocationListener platformListener =
                location -> listener.onLocationChanged(new AMapLocation(location));
        listeners.put(listener, platformListener);
        locationManager.requestLocationUpdates(platformProvider(provider), minTime, minDistance,
                platformListener, Looper.getMainLooper());
        if (gpsEnable) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime,
                    minDistance, platformListener, Looper.getMainLooper());
        }
    }

    public synchronized void removeUpdates(AMapLocationListener listener) {
        LocationListener platformListener = listeners.remove(listener);
        if (platformListener != null) {
            locationManager.removeUpdates(platformListener);
        }
    }

    public AMapLocation getLastKnownLocation(String provider) {
        Location location = locationManager.getLastKnownLocation(platformProvider(provider));
        return location == null ? null : new AMapLocation(location);
    }

    private static String platformProvider(String provider) {
        // In the SDK, "lbs" names AMap's own network positioning rather than a platform provider;
        // this stub maps it to the platform's network provider and passes any other name on
        // unchanged.
        return "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
    }
}
