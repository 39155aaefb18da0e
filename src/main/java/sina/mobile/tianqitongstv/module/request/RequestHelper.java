/*
 * Builds HTTP requests for two endpoints and hands them to DownloadManager. Each method
 * form-encodes its parameters as UTF-8 and uses the bytes as the request body. Each then returns
 * whatever byte array the listener's onFinish has stored by the time downloadWithParams returns,
 * as an Object. requestMinfo also normalises the app version and derives the from and ua values,
 * which it sends twice: in the query map and in the body.
 */
package sina.mobile.tianqitongstv.module.request;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import sina.mobile.tianqitongstv.module.d.b.DownloadListener;
import sina.mobile.tianqitongstv.module.d.c.DownloadManager;

public final class RequestHelper {

  public static Object requestMinfo(String agency, String imei, String mac, String wm, String weatherReaderVersionName,
      String updateVersion, String deviceVersion) {
    weatherReaderVersionName = weatherReaderVersionName.replace(".", "");
    if (weatherReaderVersionName.length() == 2) {
      weatherReaderVersionName = weatherReaderVersionName + "0";
    }
    if (weatherReaderVersionName.length() == 4) {
      weatherReaderVersionName = weatherReaderVersionName.substring(0, 3);
    }
    // The same wm, from and ua values go both in the query string and in the form body.
    final String FROM = updateVersion + weatherReaderVersionName + deviceVersion + "5010";
    // For example, model "X1", version "210" and release "9" give "X1__WeatherReader__210__9".
    final String UA = Build.MODEL + "__" + "WeatherReader" + "__" + weatherReaderVersionName
        + "__" + Build.VERSION.RELEASE;

    String path = "/interface/f/ttt/v3/deallog.php";
    HashMap<String, String> query = new HashMap<String, String>();
    query.put("act", "minfo");
    query.put("wm", wm);
    query.put("from", FROM);
    query.put("ua", UA);

    byte[] entity = new byte[0];
    List<NameValuePair> list = new ArrayList<NameValuePair>();
    list.add(new BasicNameValuePair("wm", wm));
    list.add(new BasicNameValuePair("from", FROM));
    list.add(new BasicNameValuePair("ua", UA));
    list.add(new BasicNameValuePair("agency", agency));
    list.add(new BasicNameValuePair("imei", imei));
    list.add(new BasicNameValuePair("os", Build.VERSION.RELEASE));
    list.add(new BasicNameValuePair("mobile_type", Build.MODEL));
    // The mac pair is sent only when mac is non-null and non-empty; otherwise the body simply
    // lacks it.
    if (mac != null && mac.length() != 0) {
      list.add(new BasicNameValuePair("mac", mac));
    }

    String params = URLEncodedUtils.format(list, "UTF-8");
    try {
      // If encoding throws, entity keeps its empty array and the request is sent with no body.
      entity = params.getBytes("utf-8");
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A one-element array lets the anonymous listener store the result in a local that the method
    // can read afterwards.
    final Object[] bytes = new Object[] { null };
    DownloadManager.getInstance().downloadWithParams("http", "api.weatherlog.example", path,
        query, entity, -1, false, null, new DownloadListener() {
          @Override
          public void onStart(String url) {
          }

          @Override
          public void onStatus(String url, String backupUrl, int percent) {
          }

          @Override
          public void onFinish(String url, String backupUrl, int statusCode, byte[] result, File tmpFile) {
            try {
              bytes[0] = result;
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }, null, false);
    // This is null unless onFinish ran before downloadWithParams returned.
    return bytes[0];
  }

  /**
   * The content pair always comes first, followed by the caller's pairs in their order. A null
   * list throws from addAll.
   */
  public static Object requestForecast(String content, List<NameValuePair> list) {
    byte[] entity = new byte[0];
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    params.add(new BasicNameValuePair("content", content));
    params.addAll(list);

    String paramsS = URLEncodedUtils.format(params, "UTF-8");
    try {
      entity = paramsS.getBytes("utf-8");
    } catch (Exception e) {
      e.printStackTrace();
    }

    final Object[] bytes = new Object[] { null };
    // Unlike requestMinfo, this passes no query map, so all parameters travel only in the body.
    DownloadManager.getInstance().downloadWithParams("http", "forecast.weatherdata.example",
        "app/action.php", null, entity, -1, false, null, new DownloadListener() {
          @Override
          public void onStart(String url) {
          }

          @Override
          public void onStatus(String url, String backupUrl, int percent) {
          }

          @Override
          public void onFinish(String url, String backupUrl, int statusCode, byte[] result, File tmpFile) {
            try {
              bytes[0] = result;
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }, null, false);
    return bytes[0];
  }

}
