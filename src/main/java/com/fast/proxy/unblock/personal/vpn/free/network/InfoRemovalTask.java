/*
 * Runnable that removes one zzh info through the measurement context after ensureReady has run,
 * deferring the removal to the thread that executes it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.measurement.internal.zzh;

final class InfoRemovalTask implements Runnable {
    private final MeasurementService service;
    private final zzh info;

    InfoRemovalTask(MeasurementService service, zzh info) {
        this.service = service;
        this.info = info;
    }

    @Override
    public final void run() {
        this.service.measurement.ensureReady();
        this.service.measurement.remove(this.info);
    }
}
