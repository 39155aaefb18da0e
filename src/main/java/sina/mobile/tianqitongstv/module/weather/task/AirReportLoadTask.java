/*
 * Thread that reads the stored air-quality report of one city from AirQualityDb without touching
 * the network. It reports the record, or its absence, to the listener. Being a StoppableThread, it
 * skips the query once stopped.
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.core.thread.StoppableThread;
import sina.mobile.tianqitongstv.module.weather.callback.AirReportLoadCallback;
import sina.mobile.tianqitongstv.module.weather.model.WeatherReport;
import sina.mobile.tianqitongstv.module.weather.provider2.AirQualityDb;

/**
 * Load weather information from the given city</br>
 */
public class AirReportLoadTask extends StoppableThread {

	private Context context = null;
	private AirReportLoadCallback listener = null;
	private String cityCode = null;

	public AirReportLoadTask(AirReportLoadCallback listener, Context context, String cityCode) {
		this.listener = listener;
		this.context = context;
		this.cityCode = cityCode;
	}

	@Override
	public void run() {
		// Unlike the query below, this check ignores isRunning, so a stopped thread still reports
		// invalid input.
		if (context == null || TextUtils.isEmpty(cityCode)) {
			if (null != listener) {
				listener.onFailure(null, cityCode);
			}
			return;
		}

		// If the thread was stopped before this point, the query is skipped and no callback fires
		// at all.
		if (isRunning()) {
			// A record that is found goes to onSuccess together with the code it was asked for.
			WeatherReport wr = AirQualityDb.queryAirQuality(context, cityCode);
			// A null record means nothing is stored for the city. It is reported as a failure
			// without an exception.
			if (null == wr) {
				if (null != listener) {
					listener.onFailure(null, cityCode);
				}
			} else {
				if (null != listener) {
					listener.onSuccess(wr, cityCode);
				}
			}
		}
	}
	
}
