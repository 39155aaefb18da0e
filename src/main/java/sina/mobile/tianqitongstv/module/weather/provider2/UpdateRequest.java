/*
 * Builds the update request for one city. The city code is signed by
 * RequestSigner.signWithTimestamp and encoded as UTF-8 query text on app/update.php. HttpHelper
 * then turns the URL into a request Bundle.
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

public final class UpdateRequest {
    public static Bundle requestUpdate(String cityCode, Context context) throws URISyntaxException {
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("city", cityCode));
        RequestSigner.signWithTimestamp(params);
        // createURI adds the slash before app/update.php, and port -1 leaves the port out of the
        // URL.
        URI uri = URIUtils.createURI("http", "www.weatherfeed.example", -1, "app/update.php", URLEncodedUtils.format(
                params, "UTF-8"), null);
        return HttpHelper.buildRequestBundle(uri.toString(), null, -1, false, false, null);
    }
}
