/*
 * Runnable that removes all stored warnings of one city through WarningStore.deleteByCityCode. It
 * reports with onLoaded on success and onError on invalid input.
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.weather.callback.WarningDeleteCallback;
import sina.mobile.tianqitongstv.module.weather.provider2.WarningStore;

/**
 * Clears the stored warnings of a city</br>
 */
public class WarningDeleteTask implements Runnable {
	private WarningDeleteCallback listener = null;
	private Context context = null;
	private String cityCode = null;

	/**
	 * Nothing is checked here. A null listener silences both outcomes.
	 */
	public WarningDeleteTask(WarningDeleteCallback listener, Context context, String cityCode) {
		this.listener = listener;
		this.context = context;
		this.cityCode = cityCode;
	}

	@Override
	public void run() {
		// Stored warnings are deleted, then onLoaded fires without checking the delete. A null
		// context or empty code calls onError with no exception.
		if (null != context && !TextUtils.isEmpty(cityCode)) {
			
			WarningStore.deleteByCityCode(context, cityCode);

			if (null != listener) {
				listener.onLoaded(cityCode);
			}
		} else {
			if (null != listener) {
				listener.onError(null, cityCode);
			}
		}
	}
}
