package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Handles a message that an ad's JavaScript sent to the app, with its parameters.
 */
public interface JavascriptHandler<T> {
}
