/*
 * Empty marker interface; it declares no methods and adds only a type tag.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface AdDisplayMarker {
}
