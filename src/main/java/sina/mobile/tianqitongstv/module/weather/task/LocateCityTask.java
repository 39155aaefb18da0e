/*
 * Pairs the city code from a fresh synchronous location lookup with the code last stored in
 * default preferences and hands both to the callback; a missing context or a failed lookup reports
 * onFailure(null) instead, and a null listener means nothing is reported.
 */
package sina.mobile.tianqitongstv.module.weather.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import sina.mobile.tianqitongstv.module.locate.manager.LocateManager;
import sina.mobile.tianqitongstv.module.weather.callback.LocateCityCallback;
import sina.mobile.tianqitongstv.module.weather.model.LocatedCity;

/**
 * Locate{@link sina.mobile.tianqitongstv.module.weather.model.LocatedCity} information</br>
 */
public class LocateCityTask implements Runnable {
	
	private LocateCityCallback listener = null; 
	private Context context = null;
	
	public LocateCityTask(LocateCityCallback listener, Context context) {
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public void run() {
		if (null == context) {
			if (null != listener) {
				listener.onFailure(null);
			}
			return;
		}
		
		// The stored code defaults to an empty string when the locate_citycode key is absent, so
		// saved is never null but may carry no code.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		LocatedCity saved = new LocatedCity();
		saved.setCityCode(sp.getString("locate_citycode", ""));

		LocatedCity located = new LocatedCity();
		LocateManager.SyncResult r = LocateManager.locateSync(false);
		if (r.success){
			located.setCityCode(r.cityCode);
		
		} else {
			if (null != listener) {
				listener.onFailure(null);
			}
			return;
		}
		
		if (null != listener) {
			listener.onSuccess(located, saved);
		}
	}

}
