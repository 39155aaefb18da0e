/*
 * Every query reads the active network again through getActiveNetwork; nothing is cached. A
 * missing service or no active network counts as no network. Type answers come as fixed strings
 * that isFastNetwork compares against. The carrier comes from the SIM and does not depend on the
 * network in use.
 */
package sina.mobile.tianqitongstv.module.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

/**
 * Answers about the device's active network, read from ConnectivityManager and TelephonyManager.
 */
public final class NetworkUtils {

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null means both a missing ConnectivityManager and no active network; every caller treats
		// it as no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isRoaming(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Unlike the other checks, this one does not require the network to be connected.
		return info != null && info.isRoaming();
	}

	/**
	 * Wi-Fi, Ethernet, 3G and 4G count as fast; 2G, unknown mobile types and no network do not.
	 */
	public static boolean isFastNetwork(Context context) {
		String type = getNetworkType(context);
		// Builds on getNetworkType's strings, so "2G", "mobile", "other" and "none" all give
		// false.
		return "wifi".equals(type) || "ethernet".equals(type) || "3G".equals(type) || "4G".equals(type);
	}

	/**
	 * True only on a CMWAP access point, whose traffic must go through the operator's WAP
	 * gateway.
	 */
	public static boolean isWapConnection(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& "cmwap".equalsIgnoreCase(info.getExtraInfo());
	}

	/**
	 * The platform's HTTP proxy as {host, port}. With no proxy the host is "" and the port "-1".
	 */
	@SuppressWarnings("deprecation")
	public static String[] getProxyHostPort(Context context) {
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		// The port is passed on as text, so no proxy gives the string "-1", not a number.
		return new String[] { host == null ? "" : host, String.valueOf(port) };
	}

	/**
	 * "wifi", "ethernet", "2G", "3G", "4G", "mobile" for another mobile type, or "none".
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// An active network that is not connected counts as none, the same as a missing one.
		if (info == null || !info.isConnected()) {
			return "none";
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return "wifi";
		case ConnectivityManager.TYPE_ETHERNET:
			return "ethernet";
		case ConnectivityManager.TYPE_MOBILE:
			// Only mobile networks are split by subtype; an unlisted subtype, such as one newer
			// than LTE, gives "mobile".
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4G";
			default:
				return "mobile";
			}
		default:
			// Any other connected type gives "other".
			return "other";
		}
	}

	/**
	 * "china_mobile", "china_unicom" or "china_telecom" from the SIM's operator code, else null.
	 */
	public static String getCarrier(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		if (operator == null) {
			return null;
		}
		// Each code is compared in full, so a code of another length or with extra characters
		// matches no carrier and ends in null.
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
			return "china_mobile";
		} else if (operator.equals("46001") || operator.equals("46006")) {
			return "china_unicom";
		} else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return "china_telecom";
		}
		return null;
	}

	/**
	 * The active network's type name, such as "WIFI" or "MOBILE", or "none".
	 */
	public static String getNetworkName(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Unlike getNetworkType, this does not check whether the network is connected.
		return info == null ? "none" : info.getTypeName();
	}

	/**
	 * The access point name of the active mobile network, or "" on other networks.
	 */
	public static String getPidAlias(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// The extra info is read only for mobile networks, and only if it is not null.
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
			return "";
		}
		return info.getExtraInfo();
	}
}
