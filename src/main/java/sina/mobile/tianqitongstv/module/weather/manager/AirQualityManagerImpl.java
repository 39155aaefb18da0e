/*
 * Implements AirQualityManager by wrapping each request in an AirQualityTask and handing it to the
 * shared DaemonExecutorManager pool. The callback travels with the task, so submit itself never
 * calls it.
 */
package sina.mobile.tianqitongstv.module.weather.manager;

import android.content.Context;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.core.task.DaemonExecutorManager;
import sina.mobile.tianqitongstv.module.weather.callback.AirQualityCallback;
import sina.mobile.tianqitongstv.module.weather.task.AirQualityTask;

public class AirQualityManagerImpl implements AirQualityManager {

	/**
	 * Kept for the object's lifetime and given to every task. Since the factory keeps one
	 * instance, this is the first caller's context.
	 */
	private Context context;
	private AirQualityManagerImpl self = this;

	/**
	 * Package-private, so code outside this package has to obtain the instance through
	 * AirQualityManagerFactory.
	 */
	AirQualityManagerImpl(Context c) {
		this.context = c;
	}

	/**
	 * Null or empty city codes return false with nothing queued. True only means the task went to
	 * the daemon pool, not that it finished.
	 */
	@Override
	public boolean submit(String cityNo, AirQualityCallback callback) {
		if (TextUtils.isEmpty(cityNo)) {
			return false;
		}
		AirQualityTask task = new AirQualityTask(cityNo, callback, context);
		DaemonExecutorManager.getInstance().submitPool(task);
		return true;
	}

}
