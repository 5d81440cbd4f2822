/*
 * Runnable that finds the zzh info matching a zzl request's q field and, if one exists, has the
 * measurement context process the request against it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.measurement.internal.zzh;
import com.google.android.gms.measurement.internal.zzl;

final class MeasurementUpdateTask implements Runnable {
    private final MeasurementService service;
    private final zzl request;

    MeasurementUpdateTask(MeasurementService service, zzl request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public final void run() {
        this.service.measurement.ensureReady();
        MeasurementContext measurement = this.service.measurement;
        zzl request = this.request;
        zzh info = measurement.findInfo(request.q);
        // A request whose q matches no info is dropped without any log.
        if (info != null) {
            measurement.processRequest(request, info);
        }
    }
}
