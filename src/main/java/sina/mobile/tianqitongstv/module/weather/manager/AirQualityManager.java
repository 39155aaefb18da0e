package sina.mobile.tianqitongstv.module.weather.manager;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;
import sina.mobile.tianqitongstv.module.weather.callback.AirQualityCallback;

/**
 * Queues the fetch of a city's daily air-quality forecast (AirQualityTask).
 */
public interface AirQualityManager extends DaemonTask {

	/**
	 * Returns false when the request is not accepted for queuing.
	 */
	public boolean submit(String cityCode, AirQualityCallback callback);
}
