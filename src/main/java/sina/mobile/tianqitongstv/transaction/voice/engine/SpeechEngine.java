package sina.mobile.tianqitongstv.transaction.voice.engine;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;
import sina.mobile.tianqitongstv.transaction.voice.callback.SpeechCallback;

/**
 * Speech engine run as a daemon task; isBusy reflects whether playback is in progress.
 */
public interface SpeechEngine extends DaemonTask {

    void stopPlayback(SpeechCallback callback);

    /**
     * Speaks the city's cached weather; type "auto_tts" plays on the alarm stream, any other
     * (not null) on the music stream.
     */
    void play(String cityCode, String type, SpeechCallback callback);

    boolean isBusy();

    void stop();
}
