/*
 * Stand-in for the Weibo SDK's guest sign-in listener (com.sina.weibo.sdk.auth.sso), which no
 * registry serves.
 */
package com.sina.weibo.sdk.auth.sso;

import com.sina.weibo.sdk.exception.WeiboException;

public interface IGuestUserInfoListener {
	void onGuestUserInfoRetrieved(GuestUserInfo guestUserInfo);

	void onGuestUserInfoRetrievedFailed(WeiboException e);
}
