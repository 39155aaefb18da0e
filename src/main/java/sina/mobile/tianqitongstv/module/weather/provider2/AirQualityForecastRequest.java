/*
 * Builds the air-quality forecast request for one city. It assembles the query parameters, lets
 * RequestSigner add its signature, encodes everything into an http URI for api.php, and wraps the
 * URI string in a request Bundle through HttpHelper.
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

/**
 * Builds the request for a city's daily air-quality forecast (JSON), which AirQualityTask sends.
 */
public final class AirQualityForecastRequest {
    public static Bundle requestAirQualityForecast(String cityCode, Context context) throws URISyntaxException {
        // The list keeps insertion order, and format joins the pairs with & in UTF-8. For example,
        // cityCode abc contributes citycode=abc and method=AirQualityForecast.
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("citycode", cityCode));
        params.add(new BasicNameValuePair("method", "AirQualityForecast"));
        // Signing comes after all parameters are added and before encoding, so anything the signer
        // puts in the list is part of the query.
        RequestSigner.signWithTimestamp(params);
        // Port -1 leaves the port out, so the scheme's default is used. createURI throws
        // URISyntaxException if the parts do not form a valid URI.
        URI uri=URIUtils.createURI("http", "api.airdata.example", -1, "api.php", URLEncodedUtils.format(
                params, "utf-8"), null);
        return HttpHelper.buildRequestBundle(uri.toString(), null, -1, false, false, null);
    }
}
