package sina.mobile.tianqitongstv.transaction.voice.engine;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;
import sina.mobile.tianqitongstv.transaction.voice.callback.SpeechCallback;

/**
 * Speech engine run as a daemon task; isBusy reflects whether playback is in progress.
 */
public interface SpeechEngine extends DaemonTask {

    void start(SpeechCallback callback);

    boolean isBusy();

    void stop();
}
