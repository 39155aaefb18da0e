/*
 * Speaks cached city weather on a dedicated HandlerThread. play stores the caller's callback under
 * the city code and posts a message; the handler makes sure the bundled speech data is copied into
 * app storage, loads the cached weather and record list, lazily builds a TtsPlayer and plays, then
 * reports to and drops the callback. stopPlayback, isBusy and stop act on that player from the
 * caller's thread and treat a missing player as idle until the first successful request creates
 * it.
 */
package sina.mobile.tianqitongstv.transaction.voice.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import sina.mobile.tianqitongstv.R;
import sina.mobile.tianqitongstv.TQTApp;
import sina.mobile.tianqitongstv.module.util.AppUtils;
import sina.mobile.tianqitongstv.module.weather.data.CityWeather;
import sina.mobile.tianqitongstv.module.weather.data.RecordList;
import sina.mobile.tianqitongstv.module.weather.data.RecordListCache;
import sina.mobile.tianqitongstv.module.weather.data.WeatherCacheManager;
import sina.mobile.tianqitongstv.transaction.voice.TtsPlayer;
import sina.mobile.tianqitongstv.transaction.voice.callback.SpeechCallback;

public class SpeechEngineImpl implements SpeechEngine {

    private Context context;

    private File cacheFile;
    /**
     * Created only on the handler thread and read from caller threads by stopPlayback, isBusy and
     * stop.
     */
    private TtsPlayer synthesizer;

    private MessageHandler handler = null;
    private Looper looper = null;

    /**
     * One pending callback per city code; a second play for the same city before the first is
     * handled replaces the first callback, so the first message reports to the newer one and
     * removes it, and the second finds none.
     */
    private ConcurrentHashMap<String, SpeechCallback> callbacks = new ConcurrentHashMap<>();

    SpeechEngineImpl(Context context) {
        this.context = context;
        // All speech requests are handled on this thread one at a time in arrival order.
        HandlerThread thread = new HandlerThread("SpeechEngine");
        thread.start();
        looper = thread.getLooper();
        handler = new MessageHandler(looper);
    }

    /**
     * Keeps the callback, which must not be null, for the city code and hands the request to the
     * engine's thread.
     */
    @Override
    public void play(String cityCode, String type, SpeechCallback callback) {
        // ConcurrentHashMap rejects null keys and values, so cityCode must be non-null as well.
        callbacks.put(cityCode, callback);
        Bundle data = new Bundle();
        data.putString("citycode", cityCode);
        data.putString("tts_type", type);
        handler.obtainMessage(2, data).sendToTarget();
    }

    @Override
    public void stopPlayback(SpeechCallback callback) {
        if (synthesizer == null) {
            callback.onFinish();
        } else {
            synthesizer.stopPlayback(callback);
        }
    }

    @Override
    public boolean isBusy() {
        boolean busy;
        if (synthesizer == null) {
            busy = false;
        } else {
            busy = synthesizer.isPlaying();
        }

        return busy;
    }

    @Override
    public void stop() {
        if (synthesizer != null) {
            synthesizer.release();
        }
    }

    private final class MessageHandler extends Handler {

        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Bundle obj = (Bundle) msg.obj;
                    String cityCode = obj.getString("citycode");

                    // An empty city code is ignored, leaving its callback in the map.
                    if (!TextUtils.isEmpty(cityCode)) {
                        SpeechCallback callback = callbacks.get(cityCode);
                        File filesDir = context.getFilesDir();
                        File sysfile = new File(filesDir, "integrateddata_dat");

                        // copy the bundled speech data into app storage on first use
                        if (!sysfile.exists()) {
                            InputStream in = context.getResources().openRawResource(R.raw.integrateddata_dat);
                            byte[] bytes = AppUtils.readStream(in);

                            try {
                                sysfile.createNewFile();
                                AppUtils.writeFile(bytes, sysfile);
                            } catch (Exception e) {
                                // Deleting the partial file makes the next request retry the copy
                                // instead of using a truncated file.
                                sysfile.delete();
                                if (callback != null) {
                                    callback.onError(e,cityCode);
                                    callbacks.remove(cityCode);
                                }

                                return;
                            }
                        }

                        // Weather and records are looked up under the resolved code, while
                        // callbacks stay keyed by the code the caller passed.
                        CityWeather cityWeather = WeatherCacheManager.getInstance().getCityWeather(AppUtils.resolveCityCode(TQTApp.getAppContext(), cityCode));
                        RecordList recordList = RecordListCache.getInstance().get(AppUtils.resolveCityCode(TQTApp.getAppContext(), cityCode));

                        // Either cache missing is reported as a NullPointerException to the
                        // callback, and nothing is played.
                        if (cityWeather == null || recordList == null) {
                            if (callback != null) {
                                callback.onError(new NullPointerException(), cityCode);
                                callbacks.remove(cityCode);
                            }

                            return;
                        }

                        String type = "";
                        if(obj.containsKey("tts_type")){
                            type = obj.getString("tts_type");
                        }

                        // File.equals compares paths, and the path here is fixed, so a player is
                        // built on the first request and reused afterwards.
                        if (!sysfile.equals(cacheFile) || synthesizer == null) {
                            cacheFile = sysfile;
                            synthesizer = new TtsPlayer(context, cacheFile);
                        }
                        synthesizer.setPlayType(type);
                        synthesizer.play(cityWeather, recordList, cityCode);

                        // Success is reported once play returns, then the callback is dropped.
                        if (callback != null) {
                            callback.onSuccess(cityCode);
                            callbacks.remove(cityCode);
                        }
                    }
                    break;
            }
        }
    }
}
