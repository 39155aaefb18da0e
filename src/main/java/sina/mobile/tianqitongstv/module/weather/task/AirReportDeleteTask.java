/*
 * Runnable that removes one city's stored air-quality record through AirQualityDb and then tells
 * the listener. Invalid input goes to onFailure and the delete is skipped.
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.weather.callback.AirReportDeleteCallback;
import sina.mobile.tianqitongstv.module.weather.provider2.AirQualityDb;

/**
 * Deletes the stored weather report of a city</br>
 */
public class AirReportDeleteTask implements Runnable {
	
	private AirReportDeleteCallback listener = null;
	private Context context = null;
	private String cityCode = null;
	
	/**
	 * Arguments are kept as given and checked only in run. A null listener only silences the
	 * callbacks.
	 */
	public AirReportDeleteTask(AirReportDeleteCallback listener, Context context, String cityCode) {
		this.listener = listener;
		this.context = context;
		this.cityCode = cityCode;
	}
	
	@Override
	public void run() {
		// With no context or city code, nothing is deleted and onFailure receives the code as
		// given.
		if (context == null || TextUtils.isEmpty(cityCode)) {
			if (null != listener) {
				listener.onFailure(null, cityCode);
			}
			return;
		}
		
		// Only the stored air-quality record is removed. onSuccess follows without checking the
		// delete result.
		AirQualityDb.deleteAirQuality(context, cityCode);

		if (null != listener) {
			listener.onSuccess(cityCode);
		}
	}

}
