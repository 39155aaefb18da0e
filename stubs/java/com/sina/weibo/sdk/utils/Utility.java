/*
 * Stand-in for the Weibo SDK's utilities (com.sina.weibo.sdk.utils), which no registry serves.
 * Only getAid: the aid is issued by Weibo's own server, which is not rebuilt, so there is none.
 */
package com.sina.weibo.sdk.utils;

import android.content.Context;

public class Utility {
	public static String getAid(Context context, String appKey) {
		return null;
	}
}
