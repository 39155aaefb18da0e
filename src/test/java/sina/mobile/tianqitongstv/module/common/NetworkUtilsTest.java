/*
 * Checks NetworkUtils against networks installed through Robolectric's shadow ConnectivityManager
 * and against JVM proxy properties. Each test calls setNetwork to make a NetworkInfo the active
 * network, then asks NetworkUtils, which reads that network back through the same context. The
 * @After hook clears the proxy properties, so one test's proxy never carries into the next.
 */
package sina.mobile.tianqitongstv.module.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import sina.mobile.tianqitongstv.module.common.net.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private NetworkInfo setNetwork(int type, int subtype, boolean connected) {
		// DetailedState and isConnected both follow connected, while isAvailable is always true,
		// so a disconnected network differs only in its connection state.
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, subtype, true, connected);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
		// The info is returned so a test can change its extra info after installing it;
		// onlyACmwapAccessPointIsAWapConnection expects NetworkUtils to see that change.
		return info;
	}

	@Test
	public void proxyComesFromThePlatformSettingAndIsNeverNull() {
		// With neither property set the result is still a two-element array: an empty host and
		// port "-1", never null.
		assertArrayEquals(new String[] { "", "-1" }, NetworkUtils.getProxyHostPort(context));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "8123");
		assertArrayEquals(new String[] { "127.0.0.1", "8123" }, NetworkUtils.getProxyHostPort(context));
	}

	@Test
	public void networkTypeSpeedAndAvailability() {
		setNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
		assertTrue(NetworkUtils.isNetworkAvailable(context));
		assertTrue(NetworkUtils.isWifi(context));
		assertEquals("wifi", NetworkUtils.getNetworkType(context));
		// A connected wifi network counts as fast without any subtype.
		assertTrue(NetworkUtils.isFastNetwork(context));

		setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
		// On mobile the subtype picks the generation: EDGE is "2G" and not fast, while LTE below
		// is "4G".
		assertEquals("2G", NetworkUtils.getNetworkType(context));
		assertFalse(NetworkUtils.isFastNetwork(context));
		assertFalse(NetworkUtils.isWifi(context));
		setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
		assertEquals("4G", NetworkUtils.getNetworkType(context));

		// A network that is installed but not connected is treated like no network at all: not
		// available, and type "none".
		setNetwork(ConnectivityManager.TYPE_WIFI, 0, false);
		assertFalse(NetworkUtils.isNetworkAvailable(context));
		assertEquals("none", NetworkUtils.getNetworkType(context));
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is the other empty case and must also give "none" rather than
		// throw.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(NetworkUtils.isNetworkAvailable(context));
		assertEquals("none", NetworkUtils.getNetworkName(context));
	}

	@Test
	public void onlyACmwapAccessPointIsAWapConnection() {
		NetworkInfo info = setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true);
		shadowOf(info).setExtraInfo("cmnet");
		// "cmnet" is not a wap access point, and getPidAlias returns the extra info unchanged.
		assertFalse(NetworkUtils.isWapConnection(context));
		assertEquals("cmnet", NetworkUtils.getPidAlias(context));
		shadowOf(info).setExtraInfo("CMWAP");
		// Upper-case "CMWAP" still counts, so the access point name is compared without regard to
		// case.
		assertTrue(NetworkUtils.isWapConnection(context));
		setNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
		assertFalse(NetworkUtils.isWapConnection(context));
		// On wifi the extra info is not used: not wap, and the alias is an empty string.
		assertEquals("", NetworkUtils.getPidAlias(context));
	}
}
