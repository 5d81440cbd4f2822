/*
 * Generic marker interface that declares no methods; the interface itself never uses its type
 * parameter.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface TypedMarker<T> {
}
