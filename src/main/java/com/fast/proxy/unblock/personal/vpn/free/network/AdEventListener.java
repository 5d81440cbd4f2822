/*
 * Callback pair: onReady hands over an AdEvent, and onClosed takes no arguments.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface AdEventListener {
    void onReady(AdEvent l);
    void onClosed();
}
