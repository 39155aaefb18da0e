/*
 * Builds the request for a city's life-index items. The city code and a fixed id of 1 are signed
 * by RequestSigner.signWithTimestamp and UTF-8 encoded as the query. HttpHelper then wraps the URL
 * into a request Bundle.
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

import sina.mobile.tianqitongstv.module.util.RequestSigner;
import sina.mobile.tianqitongstv.module.http.HttpHelper;

public class LifeIndexRequest {
    public static Bundle requestLifeIndex(String cityCode, Context context) throws URISyntaxException {
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("citycode", cityCode));
        params.add(new BasicNameValuePair("id", "1"));
        RequestSigner.signWithTimestamp(params);
        // The directory travels inside the host argument, and createURI puts a slash before
        // items.php, so the path ends in /app/lifedex/2/items.php.
        URI uri=URIUtils.createURI("http", "www.weatherfeed.example/app/lifedex/2", -1, "items.php", URLEncodedUtils.format(
                params, "utf-8"), null);
        return HttpHelper.buildRequestBundle(uri.toString(), null, -1, false, false, null);
    }
}
