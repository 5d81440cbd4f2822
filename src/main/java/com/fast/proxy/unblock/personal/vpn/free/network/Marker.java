package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Declares no members, so implementing it adds no behaviour.
 * Empty type with no methods of its own.
 */
public interface Marker {
}
