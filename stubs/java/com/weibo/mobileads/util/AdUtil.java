package com.weibo.mobileads.util;

import android.content.Context;

/**
 * Stand-in for the ad SDK's AdUtil (not served anywhere): the context the SDK was set up with, null
 * until then.
 */
public class AdUtil {
    public static Context mContext;
}
