/*
 * Exposes the shared speech engine to callers holding a context and handler, forwarding busy
 * checks, playback stop and engine shutdown.
 */
package sina.mobile.tianqitongstv.transaction.voice.controller;

import android.content.Context;
import android.os.Handler;

import sina.mobile.tianqitongstv.module.core.holder.HandlerHolder;
import sina.mobile.tianqitongstv.transaction.voice.callback.SpeechCallback;
import sina.mobile.tianqitongstv.transaction.voice.engine.SpeechEngine;
import sina.mobile.tianqitongstv.transaction.voice.engine.SpeechEngineHolder;

public class SpeechController extends HandlerHolder {
    private SpeechEngine engine;

    public SpeechController(Context context, Handler handler) {
        super(context, handler);

        // Each construction takes the engine from SpeechEngineHolder, which creates it once and
        // counts each caller.
        engine = (SpeechEngine) SpeechEngineHolder.getInstance(context);
    }

    public boolean isBusy() {
        return engine.isBusy();
    }

    public void stopPlayback() {
        // Passes a no-op callback so the engine can report finishing without the caller supplying
        // one.
        engine.stopPlayback(emptyCallback);
    }

    public void stop() {
        engine.stop();
    }

    private SpeechCallback emptyCallback = new SpeechCallback() {

        @Override
        public void onSuccess(String cityCode) {
        }

        @Override
        public void onError(Exception e, String cityCode) {
        }

        @Override
        public void onFinish() {
        }
    };
}
