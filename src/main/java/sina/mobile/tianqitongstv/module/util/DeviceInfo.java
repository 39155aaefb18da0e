/*
 * Static getters for request parameters that describe the app build and the device. Values come
 * from fixed app identifiers, Build, Locale, TimeZone, system services and default shared
 * preferences, and NetworkUtils results are mapped to numeric codes. Every method returns a
 * String, so each result can go straight into a name-value pair.
 */
package sina.mobile.tianqitongstv.module.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sina.deviceidjnisdk.DeviceIdFactory;

import java.util.Locale;
import java.util.TimeZone;

import sina.mobile.tianqitongstv.module.common.net.NetworkUtils;

/**
 * 主要用于获取app信息以及设备信息的类
 * 应用信息:　应用标识等
 */
public final class DeviceInfo {
    public static String getChannel() {
        return "tq";
    }

    public static String getClientType() {
        return "2";
    }

    public static String getDeviceModel() {
        // Joins the model and the OS release with a slash; for example, model X on release 9 gives
        // X/9.
        return Build.MODEL+"/"+Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        String lang = "";
        try {
            // Both parts are lowercased, so a zh_CN default locale gives zh-cn. Any exception
            // returns the empty string.
            lang = Locale.getDefault().getLanguage().toLowerCase() + "-" + Locale.getDefault().getCountry().toLowerCase();
        }catch (Exception e) {
            return lang;
        }
        return lang.toLowerCase();
    }

    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Returns null when the WifiManager has no connection info.
        if (wifiInfo != null) {
            return wifiInfo.getMacAddress();
        }
        return null;
    }

    public static String getResolution(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width and height in pixels joined by an asterisk, for example 1920*1080.
        return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getVersionName() {
        return "1.431";
    }

    public static String getProductId() {
        return "5010";
    }

    public static String getAppId() {
        return "6514315010";
    }

    public static String getPidAlias(Context context) {
        return NetworkUtils.getPidAlias(context);
    }

    public static String getPid(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to free when no pid has been stored.
        return sharedPreferences.getString("pid", "free");
    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // Short, standard-time (not daylight) name of the default zone, rendered in US English
        // whatever the device locale.
        return timeZone.getDisplayName(false, TimeZone.SHORT, Locale.US);
    }

    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the tocken key, giving the empty string when it is absent.
        return sharedPreferences.getString("tocken", "");
    }

    public static String getDeviceId(Context context) {
        // Delegates to DeviceIdFactory for the identifier.
        return DeviceIdFactory.getInstance(context).getDeviceId();
    }

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        String imei;
        // Uses the telephony device id when it is non-empty; otherwise it reads a tempimei value
        // from default preferences, which may itself be null.
        if (TextUtils.isEmpty(deviceId)) {
            imei = PreferenceManager.getDefaultSharedPreferences(context).getString("tempimei", null);
        } else {
            imei = deviceId;
        }

        return imei;
    }


    public static String getCarrierName(Context context) {
        // Maps NetworkUtils carrier names to codes 1 to 3; anything else, including null, gives 0.
        String carrierName = NetworkUtils.getCarrier(context);
        if ("china_mobile".equals(carrierName)) {
            return "1";
        } else if ("china_unicom".equals(carrierName)) {
            return "2";
        } else if ("china_telecom".equals(carrierName)) {
            return "3";
        }
        return "0";
    }

    public static String getNetworkType(Context context) {
        // Maps wifi, 2G, 3G and 4G to codes 1 to 4; any other type, including null, gives 0.
        String networkType = NetworkUtils.getNetworkType(context);
        if ("wifi".equals(networkType)) {
            return "1";
        } else if ("2G".equals(networkType)) {
            return "2";
        } else if ("3G".equals(networkType)) {
            return "3";
        } else if ("4G".equals(networkType)) {
            return "4";
        }
        return "0";
    }
}
