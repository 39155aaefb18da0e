/*
 * Lazily creates one SpeechEngineImpl shared by all callers and counts successful lookups.
 */
package sina.mobile.tianqitongstv.transaction.voice.engine;

import android.content.Context;

import sina.mobile.tianqitongstv.module.core.task.DaemonTask;

public class SpeechEngineHolder {
    private static volatile int refCount = 0;
    private static DaemonTask engine;

    /**
     * A null context returns null and leaves the count unchanged; later contexts never replace the
     * first engine's.
     */
    public static synchronized DaemonTask getInstance(Context context) {
        DaemonTask task = null;

        if (context != null) {
            if (engine == null) {
                engine = new SpeechEngineImpl(context);
            }

            ++refCount;

            task = engine;
        }

        return task;
    }

}
