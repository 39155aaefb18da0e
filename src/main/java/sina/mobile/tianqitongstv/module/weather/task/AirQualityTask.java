/*
 * Fetches one city's air-quality forecast over HTTP, parses the JSON reply into a CityInfo and
 * reports the outcome to an optional callback. When parsing yields a result, the callback's
 * onSuccess runs first, then the city's cached index is deleted and saved again, and a local
 * broadcast carrying the city code follows. Each handled failure calls onError with the city code
 * when a listener is set: missing context, a non-success or null download result, an encoding or
 * JSON error, a null parse result, or a URISyntaxException while building the request. An empty
 * city code returns quietly with no callback, and the work runs synchronously on whichever thread
 * calls run().
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.module.http.HttpHelper;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.weather.callback.AirQualityCallback;
import sina.mobile.tianqitongstv.module.weather.parser.AirJsonParser;
import sina.mobile.tianqitongstv.module.weather.model.CityInfo;
import sina.mobile.tianqitongstv.module.weather.provider2.AirQualityForecastRequest;
import sina.mobile.tianqitongstv.module.weather.provider2.AirQualityIndexDao;

/**
 * Runnable that fetches the air-quality forecast for one city as JSON. It caches the result
 * through AirQualityIndexDao and announces the update by local broadcast.
 */
public class AirQualityTask implements Runnable {
    /**
     * Used for the request, the cache calls, the broadcast extra and every callback argument.
     */
    private String cityCode;
    /**
     * Optional: every call site checks it for null, so the task also works with no listener.
     */
    private AirQualityCallback listener;
    private Context context;

    public AirQualityTask(String cityCode, AirQualityCallback listener, Context context) {
        this.cityCode = cityCode;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        // Unlike the null-context case below, a null or empty city code exits without notifying
        // the listener.
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        if (context == null) {
            if (listener != null) {
                listener.onError(cityCode);
            }
            return;
        }

        try {
            DownloadInfo downloadInfo = HttpHelper.sendRequest(
                    AirQualityForecastRequest.requestAirQualityForecast(cityCode, context), context);
            // Only status 0 with a body counts as success; status 0 with null data falls through
            // to the final else branch.
            if(downloadInfo!=null && downloadInfo.status == 0 && downloadInfo.data!=null){
                byte[] data = downloadInfo.data;
                try {
                    String content = new String(data, "utf8");
                    JSONObject rootJson = new JSONObject(content);
                    CityInfo cityInfo = AirJsonParser.parseAirSection(cityCode, rootJson);

                    // A null parse result is treated as a failure, so nothing is cached and no
                    // broadcast is sent.
                    if (cityInfo == null) {
                        if (listener != null) {
                            listener.onError(cityCode);
                        }
                    } else {
                        // The listener is told before the cache is rewritten, so it may run while
                        // the old record is still stored.
                        if (listener != null) {
                            listener.onSuccess(cityCode, cityInfo);
                        }
                        // The old entry for this city is removed first, then the new index is
                        // written, and only after that does the broadcast go out.
                        AirQualityIndexDao.deleteAirQualityIndex(cityCode, context);
                        AirQualityIndexDao.saveAirQualityIndex(cityInfo, context);

                        Intent intent = new Intent(
                                "sina.mobile.tianqitong.INTENT_BC_ACTION_REFRESH_HOMEPAGE_AIR_QUALITY_INDEX_DONE");
                        intent.putExtra("city_code", cityCode);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                } catch (UnsupportedEncodingException e) {
                    if (listener != null) {
                        listener.onError(cityCode);
                    }
                } catch (JSONException e) {
                    if (listener != null) {
                        listener.onError(cityCode);
                    }
                }

            }else if(downloadInfo!=null && downloadInfo.status == 4){
                if (listener != null) {
                    listener.onError(cityCode);
                }
            }else if(downloadInfo!=null && downloadInfo.status == 2){
                if (listener != null) {
                    listener.onError(cityCode);
                }
            }else if(downloadInfo!=null && downloadInfo.status == 11){
                if (listener != null) {
                    listener.onError(cityCode);
                }
            }else if(downloadInfo!=null && (
                    downloadInfo.status == 1 ||
                            downloadInfo.status == 6 ||
                            downloadInfo.status == 3 ||
                            downloadInfo.status == 5)
                    ){
                if (listener != null) {
                    listener.onError(cityCode);
                }
            }else{
                if (listener != null) {
                    listener.onError(cityCode);
                }
            }
        } catch (URISyntaxException e) {
            if (listener != null) {
                listener.onError(cityCode);
            }
        }
    }
}
