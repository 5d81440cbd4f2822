/*
 * Runnable that carries a zzfh event and its zzh info to the measurement context's dispatchEvent,
 * deferring the call to whichever thread runs the task.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.measurement.internal.zzfh;
import com.google.android.gms.measurement.internal.zzh;

final class EventDispatchTask implements Runnable {
    private final MeasurementService service;
    private final zzfh event;
    private final zzh info;

    EventDispatchTask(MeasurementService service, zzfh event, zzh info) {
        this.service = service;
        this.event = event;
        this.info = info;
    }

    @Override
    public final void run() {
        // ensureReady is called first, as in the other queued tasks.
        this.service.measurement.ensureReady();
        this.service.measurement.dispatchEvent(this.event, this.info);
    }
}
