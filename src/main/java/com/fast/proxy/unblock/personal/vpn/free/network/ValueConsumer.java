/*
 * Generic callback that accepts one value of type T.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface ValueConsumer<T> {
    void accept(T t);
}
