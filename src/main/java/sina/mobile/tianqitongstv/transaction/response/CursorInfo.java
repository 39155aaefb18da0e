/*
 * Reads the paging fields of a response body; a missing key makes the constructor throw, so no
 * cursor is built from a partial body.
 */
package sina.mobile.tianqitongstv.transaction.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求接口游标数据类
 */
public final class CursorInfo {
    private String previousCursor;
    private String nextCursor;
    private int totalNumber;
    private boolean hasVisible;

    public CursorInfo(String body) throws JSONException {
        // A body that is not a JSON object also throws JSONException here; BaseResponse catches it
        // and keeps its cursor null.
        JSONObject respObject = new JSONObject(body);
        previousCursor = respObject.getString("previous_cursor");
        nextCursor = respObject.getString("next_cursor");
        totalNumber = respObject.getInt("total_number");
        hasVisible = respObject.getBoolean("hasvisible");
    }
}
