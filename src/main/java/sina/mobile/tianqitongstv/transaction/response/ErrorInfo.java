/*
 * Holds the request name, error code and message read from an error body; BaseResponse builds it
 * both from server replies and from its own JSON for network and decoding failures.
 */
package sina.mobile.tianqitongstv.transaction.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求接口错误数据类
 */
public final class ErrorInfo {
    private String request;
    private String errorCode;
    private String error;

    /**
     * All three keys are required, and a body missing any of them throws, which is how
     * BaseResponse tells a success body from an error body.
     */
    public ErrorInfo(String body) throws JSONException {
        JSONObject respObject = new JSONObject(body);
        request = respObject.getString("request");
        errorCode = respObject.getString("error_code");
        error = respObject.getString("error");
    }

    /**
     * @return the request
     */
    public String getRequest() {
        return request;
    }

    /**
     * @return the errorCode
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * @return the error
     */
    public String getError() {
        return error;
    }

}
