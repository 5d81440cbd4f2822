/*
 * A generic interface with one method for each outcome, typed by the value V.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Receives a future's value (zzh) or its failure (zzb).
 */
public interface FutureCallback<V> {
    void zzh(V value);

    void zzb(Throwable error);
}
