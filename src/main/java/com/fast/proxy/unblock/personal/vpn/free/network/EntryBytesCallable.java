/*
 * Callable that returns the byte array the measurement context builds for one zzad entry and
 * string value, so a caller can wait on the result through an executor.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.measurement.internal.zzad;

import java.util.concurrent.Callable;

final class EntryBytesCallable implements Callable<byte[]> {
    private final MeasurementService service;
    private final zzad entry;
    private final String value;

    EntryBytesCallable(MeasurementService service, zzad entry, String value) {
        this.service = service;
        this.entry = entry;
        this.value = value;
    }

    @Override
    public final byte[] call() {
        // ensureReady runs before the bytes are built.
        this.service.measurement.ensureReady();
        return this.service.measurement.getEntryBytes(this.entry, this.value);
    }
}
