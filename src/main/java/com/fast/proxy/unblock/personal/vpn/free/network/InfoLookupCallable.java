/*
 * Callable that returns the storage lookup for the q field of one zzh info, run after ensureReady
 * on whichever thread executes it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.measurement.internal.zzh;

import java.util.concurrent.Callable;

final class InfoLookupCallable implements Callable {
    private final MeasurementService service;
    private final zzh info;

    InfoLookupCallable(MeasurementService service, zzh info) {
        this.service = service;
        this.info = info;
    }

    @Override
    public final Object call() {
        this.service.measurement.ensureReady();
        // q is the only part of info that is read.
        return this.service.measurement.getStorage().lookup(this.info.q);
    }
}
