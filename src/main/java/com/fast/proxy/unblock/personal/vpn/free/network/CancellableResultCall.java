/*
 * Generic contract for a call that can be cancelled and whose result can be read.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

@KeepAnnotation
public interface CancellableResultCall<T> {
    void cancel();

    T getResult();

    void zznt();
}
