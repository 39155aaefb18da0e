/*
 * Gathers device and network details for the stats report header, and also provides date
 * formatting and gzip helpers for building and sending the report. One shared instance keeps the
 * application context in a static field, and every instance method reads system services through
 * it, so getInstance must be called with a non-null context before any of them. getCarrier caches
 * its first non-empty answer in networkType, while getAccessType and the identifier getters query
 * the system on each call. getDeviceIdHash joins getImei and getMacAddress with build fields and
 * hashes the result through Md5Util.
 */
package sina.mobile.tianqitongstv.module.stats.beacon.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.sina.deviceidjnisdk.DeviceIdFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

public class DeviceInfo {
	private static DeviceInfo instance = null;
	private static Context appContext = null;

	private String networkType = null;

	/**
	 * A new instance is created whenever either static is null; once both are set, later calls
	 * return the same instance and ignore the context passed in.
	 */
	public static DeviceInfo getInstance(Context context) {
		if (instance == null || appContext == null) {
			instance = new DeviceInfo();
			appContext = context;
		}
		return instance;
	}

	/**
	 * A null date gives an empty string instead of an exception. Each call builds its own
	 * formatter, so calls never share formatter state.
	 */
	public static String formatDate(Date date, String formatter) {
		if (date == null) {
			return "";
		}

		return new SimpleDateFormat(formatter, Locale.SIMPLIFIED_CHINESE).format(date);
	}

	public static String currentDateTime() {
		return formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
	}

	public static String currentDate() {
		return formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
	}

	public static String currentTime() {
		return formatDate(new Date(System.currentTimeMillis()), "HH:mm:ss");
	}

	/**
	 * Null or empty input is returned as it is, without compression. The GZIP stream is closed
	 * before the buffer is read because closing writes the trailer; reading earlier would give a
	 * truncated stream.
	 */
	public static byte[] gzip(byte[] input) throws IOException {
		if (input == null || input.length == 0) {
			return input;
		}
		ByteArrayOutputStream bops = new ByteArrayOutputStream();
		GZIPOutputStream gops = new GZIPOutputStream(bops);

		gops.write(input);
		gops.close();
		bops.flush();
		byte[] output = bops.toByteArray();
		bops.close();

		return output;
	}

	/**
	 * Reads the display metrics at call time, so a 1080 by 1920 display gives "1080 x 1920".
	 */
	public String getScreenResolution() {
		DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		int sw = dm.widthPixels;
		int sh = dm.heightPixels;

		return sw + " x " + sh;
	}

	public String getCarrier() {
		NetworkInfo ni = null;
		// The first result that is set is cached. On WiFi it is "WiFi"; on any other network, or
		// none, the carrier is looked up from the SIM.
		if (this.networkType == null || this.networkType.equals("")) {
			ni = this.getNetworkInfo();
			if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
				this.networkType = "WiFi";
			} else {
				try {

					String[] names = {"中国移动", "中国联通", "中国电信"};
					int id = -1;
					TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

					// The subscriber id prefix is checked first, and it sets id to an index into
					// names when one of the listed prefixes matches.
					String operator = tm.getSubscriberId();
					if (operator != null) {
						if (operator.startsWith("46000") || operator.startsWith("46002")) {
							id = 0;
						} else if (operator.startsWith("46001")) {
							id = 1;
						} else if (operator.startsWith("46003")) {
							id = 2;
						}
					}

					String simOperator = tm.getSimOperator();
					// The SIM operator code is checked only when the prefix check left id at -1,
					// and here the whole code must match exactly.
					if (id < 0 && simOperator != null) {
						if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
							id = 0;
						} else if (simOperator.equals("46001")) {
							id = 1;
						} else if (simOperator.equals("46003")) {
							id = 2;
						}
					}

					// If neither code matched, the SIM operator name is used and may be empty. An
					// exception anywhere in the try leaves networkType unset, so the next call
					// tries again.
					if (id >= 0 && id < names.length) {
						this.networkType = names[id];
					} else {
						this.networkType = tm.getSimOperatorName();
					}

				} catch (Exception e) {
				}
			}
		}
		// Null or empty, whether from no match, an empty operator name or an exception, is
		// reported as MOBILE and is not cached.
		if (this.networkType == null || this.networkType.equals("")) {
			return "MOBILE";
		}
		return this.networkType;
	}

	/**
	 * 获取当前网络信息
	 * 
	 * @return NetworkInfo
	 */
	private NetworkInfo getNetworkInfo() {
		NetworkInfo ni = null;

		ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			ni = cm.getActiveNetworkInfo();
		}

		return ni;
	}

	/**
	 * Only the active network decides the result. WiFi gives WiFi(ssid). The listed mobile
	 * subtypes give 3g, and any other mobile subtype, such as LTE, gives 2g. No active network, or
	 * any other type, stays NotReachable.
	 */
	public String getAccessType() {
		String accessType = "NotReachable";
		NetworkInfo ni = this.getNetworkInfo();

		if (ni != null) {
			int type = ni.getType();
			int subType = ni.getSubtype();

			if (type == ConnectivityManager.TYPE_WIFI) {
				accessType = "WiFi(" + this.getWifiSsid() + ")";
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA || subType == TelephonyManager.NETWORK_TYPE_HSPA || subType == TelephonyManager.NETWORK_TYPE_EVDO_0 || subType == TelephonyManager.NETWORK_TYPE_EVDO_A || subType == TelephonyManager.NETWORK_TYPE_1xRTT) {
					accessType = "WWAN(3g)";
				} else {
					accessType = "WWAN(2g)";
				}
			}
		}

		return accessType;
	}

	private String getWifiSsid() {
		WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();

		String ssid = wi.getSSID();
		if (ssid != null) {
			// The platform can return the SSID wrapped in double quotes; removing them makes the
			// label read WiFi(name) and not WiFi("name").
			ssid = ssid.replace("\"", "");
		}

		return ssid;
	}

	public String getImei() {
		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		String ret = tm.getDeviceId();
		// A null device id becomes the literal not_available, so the first part of the hash input
		// in getDeviceIdHash is never the text null.
		if (ret == null) {
			ret = "not_available";
		}
		return ret;
	}

	public String getMacAddress() {
		WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();

		String mac = null;
		if (wi != null) {
			mac = wi.getMacAddress();
		}

		// Returns null when there is no connection info; String.format in getDeviceIdHash then
		// writes it as the text null.
		return mac;
	}

	public String getDeviceIdHash() {
		String tmpDeviceId = String.format("%s_%s_%s_%s", getImei(), getMacAddress(), android.os.Build.MANUFACTURER, android.os.Build.MODEL);
		tmpDeviceId = Md5Util.md5(tmpDeviceId);
		// Keeps the middle 16 hex characters, indexes 8 to 23, of the 32-character MD5 hex. If
		// hashing failed, md5 returns its input, which is cut the same way when it is 32
		// characters or longer and is otherwise kept whole.
		if (tmpDeviceId.length() >= 32) {
			tmpDeviceId = tmpDeviceId.substring(8, 24);
		}
		return tmpDeviceId;
	}

	/**
	 * Delegates to DeviceIdFactory with the stored application context.
	 */
	public String getSdkDeviceId() {

		return DeviceIdFactory.getInstance(appContext).getDeviceId();
	}

}
