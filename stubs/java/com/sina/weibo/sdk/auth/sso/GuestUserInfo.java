/*
 * Stand-in for the Weibo SDK's guest sign-in result (com.sina.weibo.sdk.auth.sso), which no
 * registry serves: a token and a uid.
 */
package com.sina.weibo.sdk.auth.sso;

public class GuestUserInfo {
	private final String token;
	private final String uid;

	GuestUserInfo(String token, String uid) {
		this.token = token;
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}
}
