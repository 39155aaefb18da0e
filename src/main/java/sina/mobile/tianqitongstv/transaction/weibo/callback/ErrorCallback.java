/*
 * Single-method listener for failed requests, called with three strings.
 */
package sina.mobile.tianqitongstv.transaction.weibo.callback;

/**
 * Gets the error of a failed Weibo request: the request name, the error code and the message.
 */
public interface ErrorCallback {

    void onError(String request, String errorCode, String error);
}
