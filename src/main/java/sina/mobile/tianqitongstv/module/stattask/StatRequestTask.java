/*
 * Sends one counter hit to the stat endpoint. The type given at construction picks the "t" value.
 * RequestSigner adds a timestamp, the screen resolution and a signature. All pairs become the
 * query string of the stat.php URL, with no request body.
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import sina.mobile.tianqitongstv.module.util.RequestSigner;
import sina.mobile.tianqitongstv.module.http.HttpHelper;

/**
 * 天气通统计
 *
 */
public class StatRequestTask implements Runnable {
    private Context context;
    /**
     * Only 1 to 13 map to a counter name; see the switch.
     */
    private int type;

    public StatRequestTask(Context context, int type) {
        this.context = context;
        this.type = type;
    }
    
    @Override
    public void run() {
        if (context == null) {
            return;
        }
        
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        String tValue = null;
        
        // For example, type 3 sends t=tqt_manual_rfr. An unknown type adds no "t" pair, but the
        // request still goes out with the timestamp, resolution and signature.
        switch (type) {
            case 1:
                tValue = "tqt_launch";
                break;
            case 2:
                tValue = "tqt_auto_rfr";
                break;
            case 3:
                tValue = "tqt_manual_rfr";
                break;
            case 4:
                tValue = "tqt_noti_weather_show";
                break;
            case 5:
                tValue = "tqt_aw_show";
                break;
            case 6:
            	tValue = "tqt_launch_via_holiday_noti";
            	break;
            case 7:
            	tValue = "tqt_launch_via_abnormal_noti";
            	break;
            case 8:
            	tValue = "tqt_launch_via_aw";
            	break;
            case 9:
            	tValue = "tqt_launch_via_alarm";
            	break;
            case 10:
            	tValue = "tqt_launch_via_ad";
            	break;
            case 11:
            	tValue = "tqt_launch_via_noti_weather";
            	break;
            case 12:
            	tValue = "tqt_launch_via_warning_noti";
            	break;
            case 13:
            	tValue = "tqt_launch_via_subway_noti";
            	break;
            default:
                break;
        }
        // 统计标志
        if (tValue != null) {
            params.add(new BasicNameValuePair("t", tValue));
        }
        
        RequestSigner.addTimestamp(params);
        RequestSigner.addResolution(params);
        RequestSigner.signBasic(params);

        Bundle reqBundle = null;
        try {
            // The host argument carries a path segment, so createURI yields the path
            // app/overall/stat.php. Port -1 leaves the default port in place.
            String url = URIUtils.createURI("http", "stat.weather.example/app/overall", -1,
                    "stat.php", URLEncodedUtils.format(params, "UTF-8"), null)
                    .toURL().toString();
            // A null body means the parameters travel only in the URL. A failure to build the URL
            // ends the task before any send.
            reqBundle = HttpHelper.buildRequestBundle(url, null, -1, false, false, null);
        } catch (Exception e) {
            return;
        }
        HttpHelper.sendRequest(reqBundle, context);
    }
}
