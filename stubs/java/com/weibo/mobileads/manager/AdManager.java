package com.weibo.mobileads.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.weibo.mobileads.view.AdView;

/**
 * Stand-in for the ad SDK's AdManager (not served anywhere): one instance that keeps the shown ads
 * by position id.
 */
public class AdManager {
    private static AdManager instance;

    private final Map<String, AdView> ads = new HashMap<String, AdView>();

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void addAd(String posId, AdView ad) {
        ads.put(posId, ad);
    }

    public AdView getAd(String posId) {
        return ads.get(posId);
    }

    public void removeAd(String posId) {
        ads.remove(posId);
    }
}
