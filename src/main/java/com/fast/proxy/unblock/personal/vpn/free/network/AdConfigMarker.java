/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface AdConfigMarker {
}
