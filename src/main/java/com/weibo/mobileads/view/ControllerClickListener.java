/*
 * Passes each click on the view to the listener the controller returns at that moment, by calling
 * onViewClick, and does nothing when the controller has no click listener.
 */
package com.weibo.mobileads.view;

import android.view.View;

import com.weibo.mobileads.controller.AdController;

/**
 * Forwards clicks to the click listener of the {@link AdController}.
 */
class ControllerClickListener implements View.OnClickListener {
    final AdView host;
    final AdController controller;

    ControllerClickListener(AdView host, AdController controller) {
        this.host = host;
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.getClickListener() != null) {
            controller.getClickListener().onViewClick();
        }
    }
}
