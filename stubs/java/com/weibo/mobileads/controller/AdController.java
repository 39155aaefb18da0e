package com.weibo.mobileads.controller;

/**
 * Stand-in for the ad SDK's AdController (not served anywhere): holds an ad's click listener and
 * whether its page has loaded.
 */
public class AdController {
    /** Told when the ad view is clicked. */
    public interface OnViewClickListener {
        void onViewClick();
    }

    private OnViewClickListener clickListener;
    private boolean loaded;

    public OnViewClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
