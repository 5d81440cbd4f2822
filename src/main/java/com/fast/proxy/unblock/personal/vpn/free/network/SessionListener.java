/*
 * Callback that receives the action string of each dispatched event.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface SessionListener
{
    void onEvent(String action);
}
