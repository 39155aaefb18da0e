/*
 * Reports page-load results to an AdController: a finished page sets it loaded and a load error
 * sets it not loaded. Both callbacks run the default WebViewClient behavior first and skip the
 * controller when it is null. Whichever of the two callbacks arrives last decides the flag.
 */
package com.weibo.mobileads.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weibo.mobileads.controller.AdController;

class ControllerWebViewClient extends WebViewClient {
    final AdView host;
    final AdController controller;

    ControllerWebViewClient(AdView host, AdController controller) {
        this.host = host;
        this.controller = controller;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (null != controller) {
            controller.setLoaded(false);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (null != controller) {
            controller.setLoaded(true);
        }
    }
}
