/*
 * Collects details about the installed app, the device, its telephony and Wi-Fi identifiers,
 * screen, network, signed-in account, cached cities and memory, and joins them into one
 * newline-separated key:value block under a header line. getSystemInfo calls each getter in turn
 * with the same context. The package and screen getters catch lookup failures and fall back to
 * defaults, while the telephony, Wi-Fi and memory getters pass on whatever the system service
 * returns.
 */
package sina.mobile.tianqitongstv.module.stat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import sina.mobile.tianqitongstv.module.token.TokenStore;
import sina.mobile.tianqitongstv.module.util.AppUtils;
import sina.mobile.tianqitongstv.module.util.DeviceInfo;
import sina.mobile.tianqitongstv.module.screen.DisplayUtils;
import sina.mobile.tianqitongstv.module.common.net.NetworkUtils;

/**
 * @description: 系统信息
 */

public class SystemInfo {
    /**
     * Concatenation turns any null value, such as a missing IMEI or phone number, into the text
     * null rather than failing. The Runtime memory figures are byte counts taken at the moment of
     * the call.
     */
    public static String getSystemInfo(Context context) {
        return "\n#-------system info-------\n" + "version_name:" + getVersionName(context) + "\nversion_code:"
                + getVersionCode(context) + "\nsystem_version:" + getSystemVersion(context) + "\nmodel:"
                + getModel(context) + "\ndensity:" + DisplayUtils.getDensity(context) + "\nimei:"
                + getImei(context) + "\nscreen_height:" + getScreenHeight(context) + "\nscreen_width:"
                + getScreenWidth(context) + "\nunique_code:" + getUniqueCode(context) + "\nmobile:"
                + getPhoneNumber(context) + "\nimsi:" + getImsi(context) + "\nisWifi:" + NetworkUtils.isWifi(context) + "\npid:" + DeviceInfo.getPid(context) + "\npv:" + DeviceInfo.getVersionName()
                + "\npd:" + DeviceInfo.getChannel() + "\nABR:" + DeviceInfo.getClientType()
                + "\napn-name:" + DeviceInfo.getPidAlias(context) + "\nfrom:" + DeviceInfo.getAppId()
                + "\nmemory_class:" + getMemoryClass(context) + "\nweibo_uid:"
                + TokenStore.getInstance().getAccountUid(context) + "\nis_weibo_guest_uid:"
                + TokenStore.getInstance().isTokenGuest(context) + "\ncached_citys:"
                + PreferenceManager.getDefaultSharedPreferences(context).getString("cached_citys", "")
                + "\nautolocate:" + AppUtils.getLocateCityCode(context) + "\nprocessors:" + Runtime.getRuntime().availableProcessors()
                + "\nfreeMemory:" + Runtime.getRuntime().freeMemory() + "\nmaxMemory:" + Runtime.getRuntime().maxMemory()
                + "\ntotalMemory:" + Runtime.getRuntime().totalMemory() + "\n";
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // If this lookup throws NameNotFoundException, the empty string is returned instead.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        // Falls back to 1 when the package lookup fails.
        int versionCode = 1;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 获得操作系统版本
     */
    public static String getSystemVersion(Context context) {
        // The context is ignored; the value comes straight from Build.
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getModel(Context context) {
        // Spaces are removed so the value stays one token, e.g. "Pixel 4" becomes "Pixel4", and a
        // null model reports unknown.
        return android.os.Build.MODEL != null ? android.os.Build.MODEL.replace(" ", "") : "unknown";
    }

    /**
     * 该方法需要android.permission.READ_PHONE_STATE权限
     */
    public final static String getImei(final Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the permission noted above; the result is passed through unchanged and may be
        // null.
        return tm.getDeviceId();
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }

    public static String getUniqueCode(Context context) {
        // Only this getter guards against a null context; the others would dereference it.
        if (context == null) {
            return null;
        }
        String uniqueCode = getImei(context);
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The result has the form <imei>_<mac>, and a null IMEI shows up as the text null in the
        // string.
        uniqueCode = uniqueCode + "_" + wm.getConnectionInfo().getMacAddress();
        return uniqueCode;
    }

    public static int getScreenWidth(Context context) {
        // 1080 is kept if reading the display metrics throws.
        int screenWidth = 1080;
        try {
            screenWidth = context.getResources()
                    .getDisplayMetrics().widthPixels;
        } catch (Exception e) {
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        // 1920 is kept if reading the display metrics throws, mirroring getScreenWidth.
        int screenHeight = 1920;
        try {
            screenHeight = context.getResources()
                    .getDisplayMetrics().heightPixels;
        } catch (Exception e) {
        }
        return screenHeight;
    }

    public static String getImsi(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSubscriberId();
    }

    public static int getMemoryClass(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The per-app heap limit in megabytes, as reported by ActivityManager.
        return am.getMemoryClass();
    }
}
