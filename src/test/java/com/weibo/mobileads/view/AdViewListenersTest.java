/*
 * Robolectric tests for how an AdView forwards events to its AdController. One test covers click
 * delivery with and without a click listener. The other covers the controller's loaded flag as the
 * WebView's client reports page finish and load errors.
 */
package com.weibo.mobileads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.weibo.mobileads.controller.AdController;

@RunWith(RobolectricTestRunner.class)
public class AdViewListenersTest {

    @Test
    public void clickReachesTheControllersListenerAndIsDroppedWithoutOne() {
        AdController controller = new AdController();
        AdView view = new AdView(RuntimeEnvironment.getApplication(), controller);
        AtomicInteger clicks = new AtomicInteger();

        // A click before any listener is set must not throw and must not be counted later, which
        // the 0 below checks.
        view.performClick();
        controller.setClickListener(clicks::incrementAndGet);
        assertEquals(0, clicks.get());
        view.performClick();
        assertEquals(1, clicks.get());
    }

    @Test
    public void pageFinishedAndFailedSetTheLoadedFlag() {
        AdController controller = new AdController();
        AdView view = new AdView(RuntimeEnvironment.getApplication(), controller);
        WebViewClient client = shadowOf(view.getWebView()).getWebViewClient();

        // onPageFinished sets the loaded flag and onReceivedError clears it again, so the order of
        // the two calls matters here.
        client.onPageFinished(view.getWebView(), "http://ad.example/");
        assertTrue(controller.isLoaded());
        client.onReceivedError(view.getWebView(), WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://ad.example/");
        assertFalse(controller.isLoaded());

        // With a null controller, the page-finished callback must simply not throw. The test makes
        // no assertion after it.
        AdView withoutController = new AdView(RuntimeEnvironment.getApplication(), null);
        shadowOf(withoutController.getWebView()).getWebViewClient().onPageFinished(withoutController.getWebView(), "http://ad.example/");
    }
}
