/*
 * Callable that runs a storage dispatch keyed by the zzh info's q field plus two string arguments,
 * and returns the storage's result as an Object.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.measurement.internal.zzh;

import java.util.concurrent.Callable;

final class InfoDispatchCallable implements Callable {
    private final MeasurementService service;
    private final zzh info;
    private final String firstArg;
    private final String secondArg;

    InfoDispatchCallable(MeasurementService service, zzh info, String firstArg, String secondArg) {
        this.service = service;
        this.info = info;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object call() {
        // ensureReady comes before storage access; info.q fills the first argument slot, which
        // DispatchCallable fills from a plain string.
        this.service.measurement.ensureReady();
        return this.service.measurement.getStorage().dispatch(this.info.q, this.firstArg, this.secondArg);
    }
}
