package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * An event reported by a loaded ad to its listener.
 */
public class AdEvent {
}
