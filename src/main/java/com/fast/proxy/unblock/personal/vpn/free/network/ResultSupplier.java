/*
 * Generic supplier interface with a single no-argument get returning a T.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface ResultSupplier<T> {
    T get();
}
