/*
 * A DaemonTask contract for fetching a city's weather warnings through a callback, and for
 * deleting a city's warnings.
 */
package sina.mobile.tianqitongstv.module.weather.manager;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;
import sina.mobile.tianqitongstv.module.weather.callback.WarningCallback;

public interface WarningManager extends DaemonTask {

	/**
	 * 更新某个城市天气信息
	 * 
	 * @param cityCode
	 *            城市配置编码
	 */
	public void update(WarningCallback callback,String cityCode);
	
	public void delete(String cityCode);

}
