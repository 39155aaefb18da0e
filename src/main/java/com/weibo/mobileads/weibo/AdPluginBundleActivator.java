/*
 * Lifecycle hooks for a plugin framework. start and stop do nothing. error removes the ads for
 * three fixed position ids through the AdManager singleton built from AdUtil.mContext. When that
 * context is still null, error does nothing.
 */
package com.weibo.mobileads.weibo;

import plugin.bundle.framework.PluginContext;

import com.weibo.mobileads.manager.AdManager;
import com.weibo.mobileads.util.AdUtil;

public class AdPluginBundleActivator {
    /**
     * Position ids that error passes to AdManager.removeAd.
     */
    public static final String POSID_BANNER = "pos4ff54ca63cdba";
    public static final String POSID_SPLASH = "pos5135551ba2245";
    public static final String POSID_TRANSITION = "pos5365a8eaf2c32";

    public void start(PluginContext context) throws Exception {
    }

    public void stop(PluginContext context) throws Exception {
    }

    public void error(PluginContext context) throws Exception {
        // remove the ads of all known positions
        if(null != AdUtil.mContext) {
            AdManager.getInstance(AdUtil.mContext).removeAd(POSID_BANNER);
            AdManager.getInstance(AdUtil.mContext).removeAd(POSID_SPLASH);
            AdManager.getInstance(AdUtil.mContext).removeAd(POSID_TRANSITION);
        }
    }
}
