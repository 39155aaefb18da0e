/*
 * Runnable that downloads the life index for one city through LifeIndexRequest and HttpHelper. It
 * decodes the body as a UTF-8 JSON array and parses it with LifeIndexParser into a PeriodGroup.
 * The result replaces the city's rows in LifeIndexDao. Results go to onLoaded(result, city); every
 * failure is the argument-free onFailure().
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

import sina.mobile.tianqitongstv.module.http.HttpHelper;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.weather.callback.LifeIndexCallback;
import sina.mobile.tianqitongstv.module.weather.parser.LifeIndexParser;
import sina.mobile.tianqitongstv.module.weather.model.PeriodGroup;
import sina.mobile.tianqitongstv.module.weather.provider2.LifeIndexDao;
import sina.mobile.tianqitongstv.module.weather.provider2.LifeIndexRequest;

/**
 * Runnable that fetches life-index JSON for the city under "KEY_STR_REAL_CITY_CODE" in args. It
 * caches the result in LifeIndexDao and hands it to the listener.
 */
public class LifeIndexTask implements Runnable {
    private LifeIndexCallback listener;
    private Context context;
    private Bundle args;

    /**
     * Nothing is validated here. run checks context, args and the city code before any request.
     */
    public LifeIndexTask(LifeIndexCallback listener, Context context, Bundle args) {
        this.context = context;
        this.listener = listener;
        this.args = args;
    }

    @Override
    public void run() {
        // onFailure() is this task's only failure signal; invalid input gets it without any
        // request being made.
        if (context == null || args == null
                || TextUtils.isEmpty(args.getString("KEY_STR_REAL_CITY_CODE"))) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        // Guaranteed non-empty by the check above.
        String city = args.getString("KEY_STR_REAL_CITY_CODE");
        try {
            // The request runs synchronously. Building it may throw URISyntaxException, caught at
            // the end.
            DownloadInfo downloadInfo = HttpHelper.sendRequest(
                    LifeIndexRequest.requestLifeIndex(city, context), context);
            // This branch alone writes into args and the store. A null result, a non-zero status
            // or a missing body never touch them.
            if(downloadInfo!=null && downloadInfo.status == 0 && downloadInfo.data!=null){
                byte[] data = downloadInfo.data;
                // The server date is written into the caller's Bundle under "KEY_STR_SERVER_DATE"
                // before parsing, so it stays there even when parsing fails.
                args.putString("KEY_STR_SERVER_DATE", downloadInfo.serverDate);
                PeriodGroup result = null;

                try {
                    // Decoding and JSON errors are swallowed here. They show up only as result
                    // staying null below.
                    String lifeIndex = new String(data, "UTF-8");
                    JSONArray lifeIndexJSONArray = new JSONArray(lifeIndex);
                    result = LifeIndexParser.parseLifeIndex(lifeIndexJSONArray);
                } catch (UnsupportedEncodingException | JSONException e) {
                }

                //解析失败
                if (result == null) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                    return;
                } else {
                    //解析成功，download成功
                    LifeIndexDao.deleteLifeIndex(context, city);
                    LifeIndexDao.saveLifeIndex(context, result, city);
                    if (listener != null) {
                        // onLoaded gets the city code, not args. A caller that needs the server
                        // date reads it from the Bundle it passed in.
                        listener.onLoaded(result, city);
                    }
                    return;
                }
            }else if(downloadInfo!=null && downloadInfo.status == 4){
                if (listener != null) {
                    listener.onFailure();
                }
            }else if(downloadInfo!=null && downloadInfo.status == 2){
                if (listener != null) {
                    listener.onFailure();
                }
            }else if(downloadInfo!=null && downloadInfo.status == 11){
                if (listener != null) {
                    listener.onFailure();
                }
            }else if(downloadInfo!=null && (
                    downloadInfo.status == 1 ||
                            downloadInfo.status == 6 ||
                            downloadInfo.status == 3 ||
                            downloadInfo.status == 5)
                    ){
                if (listener != null) {
                    listener.onFailure();
                }
            }else{
                if (listener != null) {
                    listener.onFailure();
                }
            }
        } catch (URISyntaxException e) {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
