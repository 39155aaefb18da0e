/*
 * Checks that AdPluginBundleActivator.error removes the ads held by AdManager for the banner,
 * splash and transition positions, but only while AdUtil.mContext is set. The same error call is
 * made twice on one set of ads: first with no context, when every position must keep its ad, then
 * with a context, when the three known positions lose theirs and any other position keeps its ad.
 */
package com.weibo.mobileads.weibo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.weibo.mobileads.controller.AdController;
import com.weibo.mobileads.manager.AdManager;
import com.weibo.mobileads.util.AdUtil;
import com.weibo.mobileads.view.AdView;

import plugin.bundle.framework.PluginContext;

@RunWith(RobolectricTestRunner.class)
public class AdPluginBundleActivatorTest {
    /**
     * The first three entries are the positions error clears, and the loop bounded by 3 below
     * relies on this order; "posOther" is a control position that error must never clear.
     */
    private static final String[] POSITIONS = {AdPluginBundleActivator.POSID_BANNER,
            AdPluginBundleActivator.POSID_SPLASH, AdPluginBundleActivator.POSID_TRANSITION, "posOther"};

    @Test
    public void errorRemovesTheThreePositionsAdsOnlyOnceTheSdkHasAContext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The ads are registered in the instance that getInstance returns for this context, and
        // the assertions read them back from that same instance.
        AdManager manager = AdManager.getInstance(context);
        for (String pos : POSITIONS) {
            manager.addAd(pos, new AdView(context, new AdController()));
        }
        AdPluginBundleActivator activator = new AdPluginBundleActivator();

        // With no context, error must leave every position, including the three it would otherwise
        // clear, holding its ad.
        AdUtil.mContext = null;
        activator.error(new PluginContext());
        for (String pos : POSITIONS) {
            assertNotNull(pos, manager.getAd(pos));
        }

        AdUtil.mContext = context;
        activator.error(new PluginContext());
        for (int i = 0; i < 3; i++) {
            assertNull(POSITIONS[i], manager.getAd(POSITIONS[i]));
        }
        assertNotNull(manager.getAd("posOther"));
        // AdUtil.mContext is static, so it is cleared again here to keep this test's context from
        // reaching later tests in the same process.
        AdUtil.mContext = null;
    }
}
