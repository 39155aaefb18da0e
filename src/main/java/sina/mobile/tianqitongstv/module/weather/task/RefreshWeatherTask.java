/*
 * Refreshes the stored weather for one city taken from the args Bundle under
 * "KEY_STR_REAL_CITY_CODE". Once that input is valid, it broadcasts that an update started and
 * downloads the XML reply. It then parses the reply into a WeatherDetail, fills missing parts with
 * empty defaults, replaces the stored weather for the city and reports to the callback. The same
 * Bundle goes back in onSuccess and onFailure and is changed in place. On failure it gains
 * "error_code": statuses 4, 2, 11 and 1 are copied through, and 7 covers every other case,
 * including bad input, parse failure, other statuses and a bad request URI.
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URISyntaxException;

import sina.mobile.tianqitongstv.module.http.HttpHelper;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.weather.callback.RefreshWeatherCallback;
import sina.mobile.tianqitongstv.module.weather.parser.WeatherXmlParser;
import sina.mobile.tianqitongstv.module.weather.model.CurrentWeather;
import sina.mobile.tianqitongstv.module.weather.model.DayTimeRange;
import sina.mobile.tianqitongstv.module.weather.model.Flag;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDefaults;
import sina.mobile.tianqitongstv.module.weather.model.WeatherDetail;
import sina.mobile.tianqitongstv.module.weather.provider2.UpdateRequest;
import sina.mobile.tianqitongstv.module.weather.provider2.WeatherStore;
import sina.mobile.tianqitongstv.util.LogUtil;

public class RefreshWeatherTask implements Runnable {
    /**
     * Used only as the log tag for the invalid-weather message.
     */
    private static String TAG = "RefreshWeatherRunnable";
    private RefreshWeatherCallback listener = null;
    private Context context = null;
    /**
     * Serves as both input and output: the city code is read from it, and the server date and
     * error code are written back into it.
     */
    private Bundle args = null;

    public RefreshWeatherTask(RefreshWeatherCallback listener, Context context, Bundle args) {
        this.listener = listener;
        this.context = context;
        this.args = args;
    }

    public void run() {

        // With null args the listener gets onFailure(null, null), since there is no Bundle to
        // carry error code 7; no start broadcast is sent on this path.
        if (context == null || args == null
                || TextUtils.isEmpty(args.getString("KEY_STR_REAL_CITY_CODE"))) {
            if (listener != null) {
                if (args != null) {
                    args.putInt("error_code", 7);
                }
                listener.onFailure(null, args);
            }
            return;
        }
        String city = args.getString("KEY_STR_REAL_CITY_CODE");
        //开始更新城市数据
        Intent intent = new Intent(
                "sina.mobile.tianqitong.INTENT_BC_ACTION_WEATHERINFO_START_UPDATING");
        intent.putExtra("addupdate_key", city);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        try {
            DownloadInfo downloadInfo = HttpHelper.sendRequest(
                    UpdateRequest.requestUpdate(city, context), context);
            // Success needs status 0 and a non-null body; status 0 with null data lands in the
            // final else with code 7.
            if(downloadInfo!=null && downloadInfo.status == 0 && downloadInfo.data!=null){
                byte[] data = downloadInfo.data;
                // The server date is stored under "KEY_STR_SERVER_DATE" before parsing, so it is
                // present on failure too.
                args.putString("KEY_STR_SERVER_DATE", downloadInfo.serverDate);
                // Stays null if the parser throws an IOException, which the check below then
                // reports as error code 7.
                WeatherDetail result = null;
                try {
                    String xml = new String(data, "UTF-8");
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                    result = WeatherXmlParser.parseWeather(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A reply that parses but is not enabled is rejected the same way as one that
                // failed to parse.
                if (result == null || !result.isEnabled()) {
                    LogUtil.info(TAG, "weather invalid");
                    if (listener != null) {
                        args.putInt("error_code", 7);
                        listener.onFailure(null, args);
                    }
                } else {
                    // These defaults ensure the saved record and the listener never see null
                    // current weather, time range, daily list or flag; for example, a reply
                    // without daily entries is stored with an empty array.
                    if (result.getCurrent() == null) {
                        result.setCurrent(new CurrentWeather());
                    }
                    if (result.getDayTimeRange() == null) {
                        result.setDayTimeRange(new DayTimeRange());
                    }
                    if (result.getDailyList() == null) {
                        result.setDailyList(new WeatherDefaults[0]);
                    }
                    // Falls back to the requested city code when the reply names no city, so the
                    // saved record still carries one.
                    if (TextUtils.isEmpty(result.getCityCode())) {
                        result.setCityCode(city);
                    }
                    if (result.getFlag() == null) {
                        result.setFlag(new Flag());
                    }
                    // Storage is rewritten before the listener is told, the reverse of the
                    // air-quality task's order, so onSuccess can read the new record.
                    WeatherStore.deleteWeather(context, city);
                    WeatherStore.saveWeather(context, result);
                    if (listener != null) {
                        listener.onSuccess(result, args);
                    }
                }
            }else if(downloadInfo!=null && downloadInfo.status == 4){
                if (listener != null) {
                    args.putInt("error_code", 4);
                    listener.onFailure(null, args);
                }
            }else if(downloadInfo!=null && downloadInfo.status == 2){
                if (listener != null) {
                    args.putInt("error_code", 2);
                    listener.onFailure(null, args);
                }
            }else if(downloadInfo!=null && downloadInfo.status == 11){
                if (listener != null) {
                    args.putInt("error_code", 11);
                    listener.onFailure(null, args);
                }
            }else if(downloadInfo!=null && downloadInfo.status == 1){
                if (listener != null) {
                    args.putInt("error_code", 1);
                    listener.onFailure(null, args);
                }
            }else if(downloadInfo!=null && (
                    downloadInfo.status == 6 ||
                            downloadInfo.status == 3 ||
                            downloadInfo.status == 5)
                    ){
                if (listener != null) {
                    args.putInt("error_code", 7);
                    listener.onFailure(null, args);
                }
            }else{
                if (listener != null) {
                    args.putInt("error_code", 7);
                    listener.onFailure(null, args);
                }
            }
        } catch (URISyntaxException e) {
            if (listener != null) {
                args.putInt("error_code", 7);
                listener.onFailure(null, args);
            }
        }
    }
}
