/*
 * Builds the request for a city's weather warnings. A query made of the city code and a timestamp
 * is signed by RequestSigner, encoded into an http URI for the warning endpoint and wrapped by
 * HttpHelper into a request Bundle.
 */
package sina.mobile.tianqitongstv.module.weather.provider2;

import android.content.Context;
import android.os.Bundle;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import sina.mobile.tianqitongstv.module.util.DeviceInfo;
import sina.mobile.tianqitongstv.module.util.RequestSigner;
import sina.mobile.tianqitongstv.module.http.HttpHelper;

public class WarningRequestBuilder {
	public static Bundle fetchWarning(String cityCode, Context context) throws URISyntaxException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("city", cityCode));
		params.add(new BasicNameValuePair("ts", DeviceInfo.getTimestamp()));
		// Signing happens before encoding, so any change sign makes to params ends up in the query
		// string.
		RequestSigner.sign(params);
		// Port -1 leaves the port out of the URI.
		URI uri = URIUtils.createURI("http", "forecast.weather.example", -1,
				"/app/warning.php", URLEncodedUtils.format(params, "UTF-8"), null);
		return HttpHelper.buildRequestBundle(uri.toString(), null, -1, false, false, null);
	}
}
