/*
 * Reacts to four broadcasts. The app's own schedule alarm and boot completion both start
 * TQTService with the same schedule-auto-update action. A connectivity change with Ethernet or
 * Wi-Fi up refreshes the current city's weather when its stored update time is zero or at least
 * four hours away, or loads the system city when no city is set. A city-changed broadcast resolves
 * the reported area and province to a city code, saves it as both the located and the current
 * city, and requests its weather.
 */
package sina.mobile.tianqitongstv.transaction.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.locate.utility.CityLocator;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerFactory;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerImpl;
import sina.mobile.tianqitongstv.service.TQTService;
import sina.mobile.tianqitongstv.transaction.preferences.WeatherSettings;
import sina.mobile.tianqitongstv.util.LogUtil;
import sina.mobile.tianqitongstv.util.WeatherUtil;

public class AlarmReceiver
        extends BroadcastReceiver
{
    private static String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The alarm and boot branches build the same explicit intent: setClass targets TQTService,
        // and the action string is what the service receives.
        if ("sina.mobile.tianqitongstv.broadcast_schedule_auto_update_alarm".equals(intent.getAction()))
        {
            Intent tqtServiceIntent = new Intent("sina.mobile.tianqitongstv.intent_schedule_auto_update_alarm");
            tqtServiceIntent.setClass(context, TQTService.class);
            context.startService(tqtServiceIntent);
        }
        else if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction()))
        {
            Intent tqtServiceIntent = new Intent("sina.mobile.tianqitongstv.intent_schedule_auto_update_alarm");
            tqtServiceIntent.setClass(context, TQTService.class);
            context.startService(tqtServiceIntent);
        }
        else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            // Only Ethernet and Wi-Fi count here, so a connectivity change on any other network
            // type does nothing.
            ConnectivityManager conMgr = (ConnectivityManager)context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ethernet = conMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo returns null for network types the device does not support
            if ((ethernet != null && ethernet.isConnected()) || (wifi != null && wifi.isConnected()))
            {

                LogUtil.info(TAG, "CONNECTIVITY_ACTION");
                long currentTime = System.currentTimeMillis();// 获取当前系统时间
                String city = WeatherSettings.getInstance(context).getCurrentCity();
                // getCurrentCity returns an empty string when no city is saved, so this falls back
                // to loading the system city instead of requesting weather.
                if (TextUtils.isEmpty(city))
                {
                    ((WeatherManagerImpl)WeatherManagerFactory.get(context.getApplicationContext())).loadSystemCity(context
                            .getApplicationContext());
                }
                else
                {
                    // Update times are kept in the separate times preferences, keyed by city code,
                    // and read as 0 when nothing is stored.
                    long updatetime = WeatherSettings.getInstance(context).getLongValue(city);
                    // abs treats a stored time in the future like one in the past, so a clock that
                    // is set back still triggers a refresh once the gap reaches four hours.
                    long value = Math.abs(currentTime - updatetime);
                    // 4 * 60 * 60 * 1000 is 14,400,000 ms (four hours). For example, with a stored
                    // time of 08:00, a change at 11:59 is skipped and one at 12:00 sends the
                    // request.
                    if (updatetime == 0 || value >= 4 * 60 * 60 * 1000)
                    {
                        Bundle extra = new Bundle();
                        extra.putString("KEY_STR_REAL_CITY_CODE", city);
                        extra.putString("KEY_STR_ORIGINAL_CITY_CODE", city);
                        ((WeatherManagerImpl)WeatherManagerFactory.get(context.getApplicationContext())).requestWeather(null,
                                extra, context.getApplicationContext());
                    }
                }
            }
        }
        else if (intent.getAction().equals("com.letv.action.city_changed"))
        {
            String province = WeatherUtil.getCity(context);
            String city = WeatherUtil.getArea(context);
            // If either name is missing, the method returns with no settings change and no
            // request.
            if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city))
                return;

            // The area name is looked up under its province. An empty code leaves the settings
            // unchanged and sends no request.
            String cityCode = CityLocator.getInstance(context).getCityCodeByName(city, province);

            if (!TextUtils.isEmpty(cityCode))
            {
                // Settings are written before the request, so the current city already holds the
                // new code while its weather is being fetched.
                WeatherSettings.getInstance(context).setLocateCitycode(cityCode);
                WeatherSettings.getInstance(context).setCurrentCity(cityCode);
                Bundle extra = new Bundle();
                extra.putString("KEY_STR_REAL_CITY_CODE", cityCode);
                extra.putString("KEY_STR_ORIGINAL_CITY_CODE", cityCode);
                ((WeatherManagerImpl)WeatherManagerFactory.get(context.getApplicationContext())).requestWeather(null, extra,
                        context.getApplicationContext());
            }
        }
    }
}
