/*
 * Callable that builds a new zzci from an ExtendedSignalCollector made with the holder's
 * adRequestInfo.zzcw, its context and false, the same construction AdContainer uses for its own
 * zzci.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzci;

import java.util.concurrent.Callable;

final class AdInfoCallable implements Callable {
    private final AdHolder adHolder;

    AdInfoCallable(AdHolder holder) {
        this.adHolder = holder;
    }

    @Override
    public final Object call() {
        ExtendedSignalCollector extended =
                ExtendedSignalCollector.create(this.adHolder.adRequestInfo.zzcw, this.adHolder.context, false);
        return new zzci(extended);
    }
}
