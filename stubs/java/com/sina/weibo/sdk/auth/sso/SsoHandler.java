/*
 * Stand-in for the Weibo SDK's sign-in handler (com.sina.weibo.sdk.auth.sso), which no registry
 * serves; the Weibo sign-in service is not rebuilt. Only the members the app calls. This device has
 * no Weibo account: quick and full authorization answer onCancel and the guest request fails with
 * a WeiboException, each later on the main looper as the SDK answers. Only a test's own call to
 * setAccount gives the device an account; then all three complete with its token and uid. Full
 * authorization opens no sign-in screen here; it counts in fullAuthorizations.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
	/** The signed-in account (access_token, expires_in, uid), or null: none on this device. */
	private static Bundle account;
	/** Full authorizations asked for, for a test to read. */
	public static int fullAuthorizations;
	private final Handler main = new Handler(Looper.getMainLooper());

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	/** For a test's own call only: the account the device has from now on, null for none. */
	public static void setAccount(Bundle values) {
		account = values;
	}

	public void quickAuthorizeAsync(final WeiboAuthListener listener) {
		final Bundle values = account;
		main.post(() -> {
			if (values == null) {
				listener.onCancel();
			} else {
				listener.onComplete(new Bundle(values));
			}
		});
	}

	public void authorize(WeiboAuthListener listener) {
		fullAuthorizations++;
		quickAuthorizeAsync(listener);
	}

	public void fetchGuestUserInfoAsync(String appId, String appSecret, String appKey, final IGuestUserInfoListener listener) {
		final Bundle values = account;
		main.post(() -> {
			if (values == null) {
				listener.onGuestUserInfoRetrievedFailed(new WeiboException("no Weibo sign-in on this device"));
			} else {
				listener.onGuestUserInfoRetrieved(new GuestUserInfo(values.getString("access_token"), values.getString("uid")));
			}
		});
	}

	/** The stand-in opens no authorization screen, so there is no result to take. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
