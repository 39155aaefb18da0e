/*
 * Builds the request for a city's past weather. Parameters for city, device pid, system version, a
 * day count of 5, tocken and timestamp are collected and passed to
 * RequestSigner.addPlatformParams. The list is then URL-encoded as UTF-8 on the history.php path,
 * and HttpHelper wraps the URL into a request Bundle.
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

public class HistoryRequest {
    public static Bundle requestHistory(String cityCode, Context context) throws URISyntaxException {
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("city", cityCode));
        params.add(new BasicNameValuePair("pid", DeviceInfo.getPid(context)));
        params.add(new BasicNameValuePair("os", DeviceInfo.getSystemVersion()));
        params.add(new BasicNameValuePair("day", "5"));
        params.add(new BasicNameValuePair("tocken", DeviceInfo.getToken(context)));
        params.add(new BasicNameValuePair("timestamp", DeviceInfo.getTimestamp()));
        RequestSigner.addPlatformParams(params);
        // Port -1 leaves the port out of the URL. createURI throws URISyntaxException when the
        // parts do not form a valid URI.
        URI uri=URIUtils.createURI("http", "www.weatherfeed.example", -1, "/app/history.php", URLEncodedUtils.format(
                params, "UTF-8"), null);
        return HttpHelper.buildRequestBundle(uri.toString(), null, -1, false, false, null);
    }
}
