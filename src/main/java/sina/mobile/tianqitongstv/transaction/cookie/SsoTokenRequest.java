/*
 * Builds the request bundle that trades an access token for cookies. The token, a fixed type and
 * the cookie domain are URL-encoded as UTF-8 into the query of an HTTPS URI, which HttpHelper
 * wraps into a bundle; the context parameter is not read.
 */
package sina.mobile.tianqitongstv.transaction.cookie;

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

import sina.mobile.tianqitongstv.module.http.HttpHelper;

public final class SsoTokenRequest {
    public static Bundle getCookieBundle(Context context, String token) throws URISyntaxException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("access_token", token));
        nvps.add(new BasicNameValuePair("type", "1"));
        nvps.add(new BasicNameValuePair("domain", ".weibo.com"));
        // Port -1 leaves the port out of the URI and the final null means no fragment; the path
        // does not start with a slash, so one is put between the host argument and the path.
        URI uri = URIUtils.createURI("https", "login.sina.com.cn/sso", -1, "token2cookie",
                URLEncodedUtils.format(nvps, "UTF-8"), null);
        return HttpHelper.buildRequestBundle(uri.toString(), null, -1, false, false, null);
    }
}
