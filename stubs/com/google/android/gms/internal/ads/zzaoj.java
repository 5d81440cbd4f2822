package com.google.android.gms.internal.ads;

import com.fast.proxy.unblock.personal.vpn.free.network.ValueFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a future that is completed by set or setException and runs its listeners then. */
public class zzaoj<T> extends CompletableFuture<T> implements ValueFuture<T> {
    public boolean set(T value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }

    @Override
    public void zza(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}
