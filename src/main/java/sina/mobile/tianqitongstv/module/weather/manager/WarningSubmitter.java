package sina.mobile.tianqitongstv.module.weather.manager;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;
import sina.mobile.tianqitongstv.module.weather.callback.SearchCallback;

public interface WarningSubmitter extends DaemonTask {

	/**
	 * Returns false when the request is not accepted for queuing.
	 */
	public boolean submit(String cityCode, SearchCallback callback);
}
