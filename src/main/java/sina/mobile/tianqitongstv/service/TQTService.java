/*
 * Background service that handles one of two jobs per start command and then asks to stop. A
 * scheduled-update intent refreshes weather for the saved city, or asks for a system city when
 * none is saved, and then reschedules the next update alarm. A notification intent forwards its
 * content as an alert broadcast, but only when the app is not in the foreground and the device
 * language contains "cn".
 */
package sina.mobile.tianqitongstv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.util.AppUtils;
import sina.mobile.tianqitongstv.module.util.DeviceInfo;
import sina.mobile.tianqitongstv.module.stats.manager.StatsManager;
import sina.mobile.tianqitongstv.module.stats.manager.LogManagerProvider;
import sina.mobile.tianqitongstv.module.common.net.NetworkUtils;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerFactory;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManager;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerImpl;
import sina.mobile.tianqitongstv.transaction.alarm.manager.AlarmUpdater;
import sina.mobile.tianqitongstv.transaction.alarm.manager.AlarmUpdaterFactory;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.util.AlertUtil;
import sina.mobile.tianqitongstv.util.LogUtil;

public class TQTService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart delivers a null intent
		if (intent != null && "sina.mobile.tianqitongstv.intent_schedule_auto_update_alarm".equals(intent.getAction())) {
			WeatherSettings weatherSettings = WeatherSettings.getInstance(this.getApplicationContext());
			String cityCode = weatherSettings.getCurrentCity();
			// With no saved city, no weather is requested in this pass; loadSystemCity is asked to
			// supply one instead.
			if (TextUtils.isEmpty(cityCode)) {
				((WeatherManagerImpl) WeatherManagerFactory.get(this.getApplicationContext())).loadSystemCity(this.getApplicationContext());
			} else {
				// Without a network, nothing is fetched and no auto refresh is reported, but the
				// alarm below is still rescheduled.
				if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
					LogUtil.info("TQTService", "AutoUpdate");
					Bundle bundle = new Bundle();
					bundle.putString("KEY_STR_REAL_CITY_CODE", cityCode);
					bundle.putString("KEY_STR_ORIGINAL_CITY_CODE", cityCode);
					((WeatherManager) WeatherManagerFactory.get(this.getApplicationContext())).requestWeather(null, bundle, this.getApplicationContext());
					StatsManager logManager = (StatsManager)LogManagerProvider
							.getLogManager(this.getApplicationContext());
					logManager.reportAutoRefresh();
				}
			}
			// Runs after either path, including when there was no city or no network, so automatic
			// updates keep recurring.
			AlarmUpdater updater = (AlarmUpdater) AlarmUpdaterFactory.getInstance(this.getApplicationContext());
			updater.scheduleUpdate();
		} else if (intent != null && "sina.mobile.tianqitongstv.intent_pop_notification".equals(intent.getAction())
				&& !AppUtils.isAppForeground(this.getApplicationContext())
				&& DeviceInfo.getLanguage().contains("cn")) {
			// Null when the intent lacks the extra; it is passed on unchanged.
			String extra = intent.getStringExtra("content");

			AlertUtil.sendAlertBroadcast(this.getApplicationContext(), extra);
		}
		// stopSelfResult stops the service only if startId belongs to the most recent start, so a
		// newer pending command is not cut off. START_STICKY asks the system to recreate the
		// service if it is killed.
		this.stopSelfResult(startId);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only through start intents.
		return null;
	}
}
