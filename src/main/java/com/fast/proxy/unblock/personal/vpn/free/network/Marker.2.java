package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Empty type with no methods of its own.
 */
public interface Marker {
}
