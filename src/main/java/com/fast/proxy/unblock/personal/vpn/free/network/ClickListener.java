package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Click Listener for Ad objects.
 */
public interface ClickListener {
    /**
     * Passes no details about the click; implementations receive only the notification.
     */
    void onAdClicked();
}
