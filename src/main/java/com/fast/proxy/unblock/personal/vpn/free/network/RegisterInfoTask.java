/*
 * Runnable that registers one zzh info with the measurement context after ensureReady, so the
 * registration happens on the thread that runs the task.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.measurement.internal.zzh;

final class RegisterInfoTask implements Runnable {
    private final MeasurementService service;
    private final zzh info;

    RegisterInfoTask(MeasurementService service, zzh info) {
        this.service = service;
        this.info = info;
    }

    @Override
    public final void run() {
        this.service.measurement.ensureReady();
        this.service.measurement.register(this.info);
    }
}
