/*
 * Parses a user payload into a UserModel once the base class has found no error in the same bytes.
 */
package sina.mobile.tianqitongstv.transaction.response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import sina.mobile.tianqitongstv.transaction.model.UserModel;

public class UserResponse extends BaseResponse {

	private UserModel user;

	public UserResponse(byte[] b) throws JSONException, UnsupportedEncodingException {
		super(b);

		// A null error means b was non-null and decoded as UTF-8, so decoding it again here does
		// not meet the -1 or -2 cases; user stays null whenever an error was found.
		if (this.getError() == null) {
			// 解析user返回的结果信息
			String respContent = new String(b, "utf8");
			JSONObject json = new JSONObject(respContent);
			user = new UserModel(json);
		}
	}

	public UserModel getUser() {
		return user;
	}
}
