package sina.mobile.tianqitongstv.module.weather.provider2;

import android.content.Context;
import android.os.Bundle;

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
 * Builds air quality requests for the weather API.
 *
 * API METHOD: AirQualityForecast
 */
public final class AirQualityRequest {
    /**
     * Builds air quality request bundle.
     *
     * @param location City code
     * @param context App context
     * @return Bundle with request metadata
     * @throws URISyntaxException URI creation error
     */
    public static Bundle fetchAirQuality(String location, Context context) throws URISyntaxException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("citycode", location));
        params.add(new BasicNameValuePair("method", "AirQualityForecast"));
        // Runs after all parameters are added and before encoding, so whatever it appends to the
        // list ends up in the query string.
        RequestSigner.signWithTimestamp(params);

        // Port -1 leaves the port out of the URI and the null fragment adds no '#' part.
        return HttpHelper.buildRequestBundle(URIUtils.createURI("http",
                "forecast-api.example", -1,
                "api.php", URLEncodedUtils.format(params,
                        "utf-8"), null).toString(),
                null, -1, false,
                false, null);
    }
}
