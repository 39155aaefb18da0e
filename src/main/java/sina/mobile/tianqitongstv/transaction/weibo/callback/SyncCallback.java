package sina.mobile.tianqitongstv.transaction.weibo.callback;

/**
 * Gets the error of a failed Weibo request: the request name, the error code and the message.
 */
public interface SyncCallback {

    void onResult(String request, String errorCode, String error);
}
