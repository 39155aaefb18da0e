package com.weibo.mobileads.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.weibo.mobileads.controller.AdController;

/**
 * Stand-in for the ad SDK's AdView (not served anywhere): a web view that shows the ad, joined to
 * its controller by ControllerClickListener (clicks) and ControllerWebViewClient (page events).
 */
public class AdView extends FrameLayout {
    private final WebView webView;

    public AdView(Context context, AdController controller) {
        super(context);
        webView = new WebView(context);
        webView.setWebViewClient(new ControllerWebViewClient(this, controller));
        addView(webView);
        setOnClickListener(new ControllerClickListener(this, controller));
    }

    public WebView getWebView() {
        return webView;
    }
}
