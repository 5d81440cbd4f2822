package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Declares no members, so implementing it adds no behaviour.
 */
public interface Marker {
}
