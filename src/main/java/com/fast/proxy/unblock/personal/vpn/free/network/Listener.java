/*
 * Callback for named events delivered by MainThreadBus.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface Listener {
    void onEvent(String event);
}
