/*
 * Runnable that passes one zzad entry and its string value to the measurement context's
 * handleEntry on whichever thread executes the task.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.measurement.internal.zzad;

final class DispatchEventTask implements Runnable {
    private final MeasurementService service;
    private final zzad entry;
    private final String value;

    DispatchEventTask(MeasurementService service, zzad entry, String value) {
        this.service = service;
        this.entry = entry;
        this.value = value;
    }

    @Override
    public final void run() {
        // ensureReady comes before handleEntry, as in the sibling tasks.
        this.service.measurement.ensureReady();
        this.service.measurement.handleEntry(this.entry, this.value);
    }
}
