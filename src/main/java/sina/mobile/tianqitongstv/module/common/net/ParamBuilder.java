/*
 * Turns a host, path and string map into a single URL with a UTF-8 query.
 */
package sina.mobile.tianqitongstv.module.common.net;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ParamBuilder {

	/**
	 * The URL scheme://host/path?query, built as HttpHelper.buildHostBundle builds it. Returns
	 * null when the parts do not make a URL.
	 */
	public static String build(String scheme, String host, String path, HashMap<String, String> params) {
		// A HashMap has no fixed order, so the parameters in the query can come out in any order.
		List<NameValuePair> nvList = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				nvList.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		try {
			// Port -1 leaves the port out of the URL. format percent-encodes keys and values, so a
			// value "1 2" becomes "1+2".
			return URIUtils.createURI(scheme, host, -1, path, URLEncodedUtils.format(nvList, HTTP.UTF_8), null)
					.toURL().toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
