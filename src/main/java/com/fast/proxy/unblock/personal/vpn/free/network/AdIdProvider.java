/*
 * Two accessors, each returning a ValueFuture that resolves to a String.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Supplies the string ids of ads as futures.
 */
public interface AdIdProvider {
    ValueFuture<String> getNullStringFuture();

    ValueFuture<String> getEmptyStringFuture();
}
