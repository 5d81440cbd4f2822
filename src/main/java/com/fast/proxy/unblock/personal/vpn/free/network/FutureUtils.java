/*
 * Creates a zzaoj, sets the value on it before returning, and hands it back typed as ValueFuture.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzaoj;

/**
 * Builds already completed futures.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    public static <V> ValueFuture<V> immediateFuture(V value) {
        zzaoj<V> future = new zzaoj<>();
        future.set(value);
        return future;
    }
}
