/*
 * zza registers a listener together with the Executor it is to run on; get and cancel come from
 * Future.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A future whose listeners run once its value is set (the ads SDK's listenable future).
 */
public interface ValueFuture<V> extends Future<V> {
    void zza(Runnable listener, Executor executor);
}
