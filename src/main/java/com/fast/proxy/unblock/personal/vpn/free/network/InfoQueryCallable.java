/*
 * Callable that queries storage with the q field of a zzh info and two further strings, and
 * returns the result as a plain Object.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.measurement.internal.zzh;

import java.util.concurrent.Callable;

final class InfoQueryCallable implements Callable {
    private final MeasurementService service;
    private final zzh info;
    private final String firstArg;
    private final String secondArg;

    InfoQueryCallable(MeasurementService service, zzh info, String firstArg, String secondArg) {
        this.service = service;
        this.info = info;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object call() {
        // info.q fills the first query slot, which QueryCallable takes from a caller string
        // instead.
        this.service.measurement.ensureReady();
        return this.service.measurement.getStorage().query(this.info.q, this.firstArg, this.secondArg);
    }
}
