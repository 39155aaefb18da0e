package sina.mobile.tianqitongstv.module.weather.manager;

import android.content.Context;
import android.os.Bundle;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;
import sina.mobile.tianqitongstv.module.weather.callback.BundleCallback;
import sina.mobile.tianqitongstv.module.weather.callback.DoneCallback;
import sina.mobile.tianqitongstv.module.weather.callback.Observer;
import sina.mobile.tianqitongstv.module.weather.callback2.LifecycleListener;

/**
 * Extends DaemonTask so the factories can hand managers out through the same DaemonTask type.
 */
public interface WeatherManager extends DaemonTask {
	
	public boolean handleQuery(Observer observer,Context context);
	
	public boolean handleFilter(DoneCallback observer,String city);
	
	public boolean handleParams(BundleCallback callback,Bundle params);
	
	public boolean handleRequest(LifecycleListener listener,Bundle bundle,Context context);
	
	public void onDelete(String city);

}
