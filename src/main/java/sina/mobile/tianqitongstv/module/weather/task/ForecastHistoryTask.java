/*
 * Runnable that downloads forecast XML for one city through HistoryRequest and HttpHelper. It
 * parses the body with ForecastXmlParser and replaces the city's stored daily list in ForecastDao.
 * The caller's Bundle passes through unchanged to onSuccess or onFailure, together with the parsed
 * ForecastHistory on success. Unlike the air tasks, it is a plain Runnable with no stop flag, so
 * it always reports once it is run.
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URISyntaxException;

import sina.mobile.tianqitongstv.module.http.HttpHelper;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.weather.callback.ForecastHistoryCallback;
import sina.mobile.tianqitongstv.module.weather.parser.ForecastXmlParser;
import sina.mobile.tianqitongstv.module.weather.model.ForecastHistory;
import sina.mobile.tianqitongstv.module.weather.provider2.ForecastDao;
import sina.mobile.tianqitongstv.module.weather.provider2.HistoryRequest;

/**
 * Runnable that fetches forecast XML for the city in args and stores its daily list through
 * ForecastDao. It reports back with the same Bundle it was given.
 */
public class ForecastHistoryTask implements Runnable{
    private ForecastHistoryCallback listener = null;
    private Context context = null;
    private Bundle args = null;

    public ForecastHistoryTask(ForecastHistoryCallback listener, Context context,
                              Bundle args) {
        this.listener = listener;
        this.context = context;
        this.args = args;
    }

    public void run() {
        // args is read here with no null check, so callers must pass a Bundle.
        String city = args.getString("KEY_STR_REAL_CITY_CODE");
        try {
            DownloadInfo downloadInfo = HttpHelper.sendRequest(
                    HistoryRequest.requestHistory(city, context), context);
            // Only a non-null result with status 0 and a body counts as a download success. Every
            // other case ends in onFailure(null, args).
            if(downloadInfo!=null && downloadInfo.status == 0 && downloadInfo.data!=null){
                byte[] data= downloadInfo.data;
                ForecastHistory result = null;
                try {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                    result = ForecastXmlParser.parseForecast(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    // The trace is printed and result stays null, so the branch below reports the
                    // failure.
                    e.printStackTrace();
                }
                //解析数据失败
                if(result == null || result.getDailyList()==null){
                    if (listener != null) {
                        listener.onFailure(null, args);
                    }
                    return;
                }
                // The same true flag is passed to delete and save, so both act on the same set of
                // rows for this city.
                ForecastDao.deleteForecastsByHistory(context, city, true);
                ForecastDao.saveForecasts(context, result.getDailyList(), city, true);
                if (listener != null) {
                    // The listener is told only after the new list is stored, so a reader reacting
                    // to onSuccess sees the fresh rows.
                    listener.onSuccess(result, args);
                }
            }else if(downloadInfo!=null && downloadInfo.status == 4){
                if (listener != null) {
                    listener.onFailure(null, args);
                }
            }else if(downloadInfo!=null && downloadInfo.status == 2){
                if (listener != null) {
                    listener.onFailure(null, args);
                }
            }else if(downloadInfo!=null && downloadInfo.status == 11){
                if (listener != null) {
                    listener.onFailure(null, args);
                }
            }else if(downloadInfo!=null && (
                    downloadInfo.status == 1 ||
                            downloadInfo.status == 6 ||
                            downloadInfo.status == 3 ||
                            downloadInfo.status == 5)
                    ){
                if (listener != null) {
                    listener.onFailure(null, args);
                }
            }else{
                if (listener != null) {
                    listener.onFailure(null, args);
                }
            }
        } catch (URISyntaxException e) {
            if (listener != null) {
                listener.onFailure(null, args);
            }
        }
    }
}
