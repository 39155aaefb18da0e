/*
 * Plays the plug-in host against the ad plug-in's activator inside a Robolectric activity. It
 * starts the bundle, registers an AdView for the banner position with AdManager, clicks it, then
 * feeds the view's WebViewClient a finished page followed by a connection error. Last it reports
 * an error to the bundle and stops it. Each step prints the state it leaves behind, such as the
 * controller's loaded flag and whether AdManager still holds the banner.
 */
package com.weibo.mobileads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.weibo.mobileads.controller.AdController;
import com.weibo.mobileads.manager.AdManager;
import com.weibo.mobileads.util.AdUtil;
import com.weibo.mobileads.view.AdView;
import com.weibo.mobileads.weibo.AdPluginBundleActivator;

import plugin.bundle.framework.PluginContext;

/**
 * Does the plug-in host's part for the ad plug-in under Robolectric and prints each step:
 * mvn -B test -Dtest=AdPluginExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AdPluginExample {
    private static final String URL = "http://ad.example/banner";

    @Test
    public void run() throws Exception {
        PluginContext pluginContext = new PluginContext();
        AdPluginBundleActivator activator = new AdPluginBundleActivator();
        activator.start(pluginContext);
        System.out.println("start: plug-in started");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the AdView and AdManager are built, because the next lines hand this same
        // context to AdManager.getInstance.
        AdUtil.mContext = activity.getApplicationContext(); // as the ad SDK's set-up does
        AdController controller = new AdController();
        controller.setClickListener(() -> System.out.println("click: the controller's listener got onViewClick"));
        AdView adView = new AdView(activity, controller);
        activity.setContentView(adView);
        AdManager manager = AdManager.getInstance(AdUtil.mContext);
        manager.addAd(AdPluginBundleActivator.POSID_BANNER, adView);
        System.out.println("show: ad view shown at " + AdPluginBundleActivator.POSID_BANNER);

        // A click on the view only prints if AdView passes it on to the listener set on the
        // controller.
        adView.performClick();

        WebView webView = adView.getWebView();
        // The client is the one AdView installed on its WebView, read back through the Robolectric
        // shadow. Calling it directly replaces real page loads, which Robolectric's WebView does
        // not perform.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, URL);
        System.out.println("page finished: loaded=" + controller.isLoaded());
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "connection refused", URL);
        System.out.println("page failed: loaded=" + controller.isLoaded());

        // error runs while the banner is still registered, so the next line shows whether the
        // activator's error path drops AdManager's entry.
        activator.error(pluginContext);
        System.out.println("error: banner ad " + (manager.getAd(AdPluginBundleActivator.POSID_BANNER) == null ? "removed" : "kept"));
        activator.stop(pluginContext);
        System.out.println("stop: plug-in stopped");
    }
}
