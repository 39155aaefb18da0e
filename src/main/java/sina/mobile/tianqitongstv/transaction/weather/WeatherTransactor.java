/*
 * Forwards WeatherManager events to the holder's handler as messages: the ten lifecycle callbacks
 * map to codes 1 through 10 in declaration order, and completion of a stored-weather load maps to
 * 13. requestWeather and refreshCity start those loads, and requestWeather reports false only when
 * no manager was obtained.
 */
package sina.mobile.tianqitongstv.transaction.weather;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import sina.mobile.tianqitongstv.TQTApp;
import sina.mobile.tianqitongstv.module.core.holder.HandlerHolder;
import sina.mobile.tianqitongstv.module.weather.callback.DoneCallback;
import sina.mobile.tianqitongstv.module.weather.callback2.LifecycleListener;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManagerFactory;
import sina.mobile.tianqitongstv.module.weather.manager.WeatherManager;

public class WeatherTransactor extends HandlerHolder {
    private WeatherManager weatherApi;

    public WeatherTransactor(Context context, Handler msghandler) {
        super(context, msghandler);
        // The factory's result is cast to WeatherManager; a null result leaves both request
        // methods returning false.
        weatherApi = (WeatherManager) WeatherManagerFactory.get(context);
    }

    /**
     * Only onCreate(Bundle) attaches its bundle as the message object; the other Bundle variants
     * send just their code, e.g. onPause(bundle) becomes message 8 with no payload.
     */
    private LifecycleListener listener = new LifecycleListener() {
        @Override
        public void onCreate() {
            getHandler().obtainMessage(1).sendToTarget();
        }

        @Override
        public void onCreate(Bundle bundle) {
            getHandler().obtainMessage(2, bundle).sendToTarget();
        }

        @Override
        public void onStart() {
            getHandler().obtainMessage(3).sendToTarget();
        }

        @Override
        public void onStart(Bundle bundle) {
            getHandler().obtainMessage(4).sendToTarget();
        }

        @Override
        public void onResume() {
            getHandler().obtainMessage(5).sendToTarget();
        }

        @Override
        public void onResume(Bundle bundle) {
            getHandler().obtainMessage(6).sendToTarget();
        }

        @Override
        public void onPause() {
            getHandler().obtainMessage(7).sendToTarget();
        }

        @Override
        public void onPause(Bundle bundle) {
            getHandler().obtainMessage(8).sendToTarget();
        }

        @Override
        public void onDestroy() {
            getHandler().obtainMessage(9).sendToTarget();
        }

        @Override
        public void onDestroy(Bundle bundle) {
            getHandler().obtainMessage(10).sendToTarget();
        }
    };

    /**
     * Passed to loadStoredWeather; its onDone becomes message 13.
     */
    private DoneCallback cityListener = new DoneCallback() {

        @Override
        public void onDone() {
            getHandler().obtainMessage(13).sendToTarget();
        }
    };

    /**
     * Sends the same code as both real and original city code, so no resolution is applied here;
     * true means the request was handed to the manager, not that weather arrived.
     */
    public boolean requestWeather(String cityCode) {
        boolean result = false;

        if (weatherApi != null) {
            Bundle args = new Bundle();
            args.putString("KEY_STR_REAL_CITY_CODE", cityCode);
            args.putString("KEY_STR_ORIGINAL_CITY_CODE", cityCode);
            weatherApi.requestWeather(listener, args, TQTApp.getAppContext());

            result = true;
        }

        return result;
    }

    /**
     * Returns false when no weather handler exists, otherwise whatever loadStoredWeather reports.
     */
    public boolean refreshCity(String cityCode) {
        boolean result = false;

        if (weatherApi != null) {
            result = weatherApi.loadStoredWeather(cityListener, cityCode);
        }

        return result;
    }
}
