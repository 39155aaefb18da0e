/*
 * Runnable that downloads one city's warnings through WarningRequestBuilder and HttpHelper and
 * parses them with WarningParser into a NewsReport. It hands the report to the listener and then
 * replaces the city's stored warnings in WarningStore. It has no stop flag, so it always finishes
 * once run.
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URISyntaxException;

import sina.mobile.tianqitongstv.module.http.HttpHelper;
import sina.mobile.tianqitongstv.module.d.a.DownloadInfo;
import sina.mobile.tianqitongstv.module.weather.callback.WarningCallback;
import sina.mobile.tianqitongstv.module.weather.parser.WarningParser;
import sina.mobile.tianqitongstv.module.weather.model.NewsReport;
import sina.mobile.tianqitongstv.module.weather.provider2.WarningRequestBuilder;
import sina.mobile.tianqitongstv.module.weather.provider2.WarningStore;

/**
 * Runnable that fetches data built by WarningRequestBuilder for one city. It parses the data with
 * WarningParser and caches it in WarningStore.
 */
public class WarningTask implements Runnable{

	private WarningCallback listener;
	private Context context;
	private String cityCode = null;

	public WarningTask(WarningCallback listener, Context context, String cityCode) {
		this.listener = listener;
		this.context = context;
		this.cityCode = cityCode;

	}

	public void run() {
		// A missing context or empty city code fails before any request is made.
		if (context == null || TextUtils.isEmpty(cityCode)) {
			if (listener != null) {
				listener.onFailure(null, cityCode);
			}
			return;
		}

		try {
			// The request is made synchronously on the calling thread. URISyntaxException from
			// building it is caught at the end.
			DownloadInfo downloadInfo = HttpHelper.sendRequest(
					WarningRequestBuilder.fetchWarning(cityCode, context), context);
			// Only a non-null result with status 0 and a body is parsed. Every other outcome
			// reports onFailure(null, cityCode).
			if(downloadInfo!=null && downloadInfo.status == 0 && downloadInfo.data!=null){
				byte[] data = downloadInfo.data;
				NewsReport warning = null;
				try {
					ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
					// An IOException from parsing or closing is swallowed and leaves warning null.
					// The stored warnings then stay as they were.
					warning = WarningParser.parseWarnings(inputStream);
					inputStream.close();
				} catch (IOException e) {
				}
				if (warning == null) {
					if (listener != null) {
						listener.onFailure(null, cityCode);
					}
				} else {
					// The city code is stored as the report's title, because saveWarnings takes no
					// separate city argument.
					warning.setTitle(cityCode);
					// The listener is called before the old entries are deleted and the new one
					// saved.
					if (listener != null) {
						listener.onSuccess(warning);
					}
					// Runs after onSuccess returns, so an exception thrown by the listener would
					// skip the store update.
					WarningStore.deleteByCityCode(context, cityCode);
					WarningStore.saveWarnings(context, warning);
				}
			}else if(downloadInfo!=null && downloadInfo.status == 4){
				if (listener != null) {
					listener.onFailure(null, cityCode);
				}
			}else if(downloadInfo!=null && downloadInfo.status == 2){
				if (listener != null) {
					listener.onFailure(null, cityCode);
				}
			}else if(downloadInfo!=null && downloadInfo.status == 11){
				if (listener != null) {
					listener.onFailure(null, cityCode);
				}
			}else if(downloadInfo!=null && (
					downloadInfo.status == 1 ||
							downloadInfo.status == 6 ||
							downloadInfo.status == 3 ||
							downloadInfo.status == 5)
					){
				if (listener != null) {
					listener.onFailure(null, cityCode);
				}
			}else{
				if (listener != null) {
					listener.onFailure(null, cityCode);
				}
			}
		} catch (URISyntaxException e) {
			if (listener != null) {
				listener.onFailure(null, cityCode);
			}
		}
	}
}
