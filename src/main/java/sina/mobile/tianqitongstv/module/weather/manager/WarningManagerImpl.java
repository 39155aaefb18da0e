/*
 * Queues warning work as tasks on the shared DaemonExecutorManager: update posts a WarningTask
 * that reports to the caller's callback, and delete posts a WarningDeleteTask. Both return without
 * posting anything when the city code is empty. A successful delete removes the city from the
 * reports map, then sends a local broadcast naming that city.
 */
package sina.mobile.tianqitongstv.module.weather.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.HashMap;

import sina.mobile.tianqitongstv.module.core.task.DaemonExecutorManager;
import sina.mobile.tianqitongstv.module.weather.callback.WarningDeleteCallback;
import sina.mobile.tianqitongstv.module.weather.callback.WarningCallback;
import sina.mobile.tianqitongstv.module.weather.model.NewsReport;
import sina.mobile.tianqitongstv.module.weather.task.WarningDeleteTask;
import sina.mobile.tianqitongstv.module.weather.task.WarningTask;

public class WarningManagerImpl implements WarningManager {

	private Context context;
	private WarningManagerImpl self = this;
	private HashMap<String, NewsReport> reports = new HashMap<String, NewsReport>();

	/**
	 * Package-private, so only code in this package can create an instance.
	 */
	WarningManagerImpl(Context c) {
		this.context = c;
	}

	@Override
	public void update(WarningCallback callback, String cityNo) {
		if (TextUtils.isEmpty(cityNo)) {
			return;
		}
		WarningTask task = new WarningTask(callback, context, cityNo);
		DaemonExecutorManager.getInstance().post(task);
	}

	@Override
	public void delete(final String cityNo) {
		if (TextUtils.isEmpty(cityNo)) {
			return;
		}
		WarningDeleteTask task = new WarningDeleteTask(new WarningDeleteCallback() {
			@Override
			public void onLoaded(String cityNo) {
				// The lock is the class object rather than the instance, so every instance shares
				// one lock around the plain HashMap.
				synchronized (WarningManagerImpl.class) {
					reports.remove(cityNo);
				}
				sendDeletedBroadcast(cityNo);
			}

			@Override
			public void onError(Exception e, String cityCode) {

			}
		}, context, cityNo);
		DaemonExecutorManager.getInstance().post(task);
	}

	private void sendDeletedBroadcast(String cityNo) {
		Intent intent = new Intent(
				"sina.mobile.tianqitong.INTENT_BC_ACTION_WARNINGINFO_DELETED");
		// Receivers read the deleted city code from the "addupdate_key" extra.
		// LocalBroadcastManager delivers it only within this app's process.
		intent.putExtra("addupdate_key", cityNo);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
