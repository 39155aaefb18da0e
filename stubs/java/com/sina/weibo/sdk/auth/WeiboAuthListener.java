/*
 * Stand-in for the Weibo SDK's authorization listener (com.sina.weibo.sdk.auth), which no registry
 * serves. onComplete gets access_token, expires_in and uid.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
