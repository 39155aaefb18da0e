/*
 * Stand-in for the Weibo SDK's app registration (com.sina.weibo.sdk.auth), which no registry
 * serves. Only the members the app calls: it keeps the app key, redirect URL and scope it is given.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	public final String appKey;
	public final String redirectUrl;
	public final String scope;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
