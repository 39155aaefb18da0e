/*
 * Base for parsed API responses: the constructor turns the raw body into an ErrorInfo and a
 * CursorInfo, leaving either null when the body lacks its fields. Subclasses call super first and
 * then check getError() to decide whether to parse their own payload.
 */
package sina.mobile.tianqitongstv.transaction.response;

import org.json.JSONException;

/**
 * 请求接口基础数据类
 */
public abstract class BaseResponse {
    private ErrorInfo error;
    private CursorInfo cursor;

    public BaseResponse(byte[] b) {
        String body = "";
        try {
            // A null body is recorded as error code -1 and an undecodable one as -2, and both
            // return before the body is parsed.
            if (b == null) {
                error = new ErrorInfo("{\"request\":\"" + getClass().getSimpleName()
                        + "\",\"error_code\":\"-1\",\"error\":\"network error\"}");
                return;
            }

            try {
                body = new String(b, "utf8");
            } catch (Exception e) {
                error = new ErrorInfo("{\"request\":\"" + getClass().getSimpleName()
                        + "\",\"error_code\":\"-2\",\"error\":\"resp utf8 error\"}");
                return;
            }
        } catch (JSONException e1) {
        }

        // Every body is tried as an error object; a success body without request, error_code or
        // error throws, which leaves error null.
        try {
            error = new ErrorInfo(body);
        } catch (Exception e) {
            error = null;
        }

        try {
            cursor = new CursorInfo(body);
        } catch (Exception e) {
            cursor = null;
        }
    }

    public ErrorInfo getError() {
        return error;
    }

}
