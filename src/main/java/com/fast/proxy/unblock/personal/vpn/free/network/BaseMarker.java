/*
 * Declares an empty interface that gives implementers no methods.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface BaseMarker {
}
