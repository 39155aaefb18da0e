/*
 * Network counterpart of AirReportLoadTask. It builds the request with AirQualityRequest and sends
 * it through HttpHelper, then parses the XML body with AirQualityXmlParser. The parsed report
 * replaces the city's row in AirQualityDb before onSuccess. Every other outcome ends in
 * onFailure(null, cityCode).
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URISyntaxException;

import sina.mobile.tianqitongstv.module.core.thread.StoppableThread;
import sina.mobile.tianqitongstv.module.http.HttpHelper;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.weather.callback.AirReportCallback;
import sina.mobile.tianqitongstv.module.weather.parser.AirQualityXmlParser;
import sina.mobile.tianqitongstv.module.weather.model.WeatherReport;
import sina.mobile.tianqitongstv.module.weather.provider2.AirQualityDb;
import sina.mobile.tianqitongstv.module.weather.provider2.AirQualityRequest;

/**
 * Thread that fetches air quality for one city, stores it and reports to the listener. Every
 * callback is gated on isRunning(), so a stopped thread reports nothing.
 */
public class AirReportTask extends StoppableThread {
    private Context context;
    private String cityCode;
    private AirReportCallback listener;

    public AirReportTask(AirReportCallback listener, Context context, String cityCode) {
        this.listener = listener;
        this.context = context;
        this.cityCode = cityCode;
    }

    @Override
    public void run() {
        // A missing context or empty city code fails at once, before any request is sent.
        if (context == null || TextUtils.isEmpty(cityCode)) {
            if (listener != null && isRunning()) {
                listener.onFailure(null, cityCode);
            }
            return;
        }
        // If the thread was stopped before this point, no request is sent and no callback fires.
        if(isRunning()){
            try {
                // The request is made synchronously on this thread. Building it can throw
                // URISyntaxException, which is handled by the outer catch.
                DownloadInfo downloadInfo = HttpHelper.sendRequest(
                        AirQualityRequest.fetchAirQuality(cityCode, context), context
                );
                // Success needs all three conditions: a non-null result, status 0 and a body. Any
                // other combination falls through to the failure branches below.
                if(downloadInfo!=null && downloadInfo.status == 0 && downloadInfo.data!=null){
                    byte[] data = downloadInfo.data;
                    WeatherReport report = null;
                    try {
                        // An IOException from parsing or closing is swallowed. report then stays
                        // null and is handled as a parse failure.
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                        report = AirQualityXmlParser.parseAirQuality(inputStream);
                        inputStream.close();
                    } catch (IOException e) {}
                    // A report that could not be read is a failure and leaves the stored copy.
                    if (report != null) {
                        // The report is tagged with the requested code, so the saved row and the
                        // onSuccess payload carry the same city.
                        report.setCity(cityCode);
                    } else {
                        if (listener != null && isRunning()) {
                            listener.onFailure(null, cityCode);
                        }
                        return;
                    }
                    // Rows for this city are deleted first, so the save replaces the stored copy
                    // instead of adding to it.
                    AirQualityDb.deleteAirQuality(context, cityCode);
                    AirQualityDb.saveAirQuality(context, report, cityCode);
                    if (listener != null && isRunning()) {
                        listener.onSuccess(report);
                    }
                }else if(downloadInfo!=null && downloadInfo.status == 4){
                    if (listener != null && isRunning()) {
                        listener.onFailure(null, cityCode);
                    }
                }else if(downloadInfo!=null && downloadInfo.status == 2){
                    if (listener != null && isRunning()) {
                        listener.onFailure(null, cityCode);
                    }
                }else if(downloadInfo!=null && downloadInfo.status == 11){
                    if (listener != null && isRunning()) {
                        listener.onFailure(null, cityCode);
                    }
                }else if(downloadInfo!=null && (
                        downloadInfo.status == 1 ||
                                downloadInfo.status == 6 ||
                                downloadInfo.status == 3 ||
                                downloadInfo.status == 5)
                        ){
                    if (listener != null && isRunning()) {
                        listener.onFailure(null, cityCode);
                    }
                }else{
                    if (listener != null && isRunning()) {
                        listener.onFailure(null, cityCode);
                    }
                }
            } catch (URISyntaxException e) {
                if (listener != null && isRunning()) {
                    listener.onFailure(null, cityCode);
                }
            }
        }
    }
}
