/*
 * Receives the result of a spoken weather request for one city code.
 */
package sina.mobile.tianqitongstv.transaction.voice.callback;

public interface SpeechCallback {

    void onSuccess(String cityCode);

    void onError(Exception e, String cityCode);

    void onFinish();
}
