/*
 * Read-only view of one location fix: its coordinates and an address that may be null.
 */
package sina.mobile.tianqitongstv.module.locate;

public interface LocationInfo {
    double getLongitude();
    double getLatitude();
    String getAddress();
}
