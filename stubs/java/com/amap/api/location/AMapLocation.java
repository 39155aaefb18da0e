/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves: a fix is
 * the platform's Location with its extras (an address text, if any, under "desc").
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /**
     * The SDK's AMapLocation also carries address fields such as city and province; this stub
     * holds only what the copied Location holds.
     */
    public AMapLocation(Location location) {
        super(location);
    }
}
