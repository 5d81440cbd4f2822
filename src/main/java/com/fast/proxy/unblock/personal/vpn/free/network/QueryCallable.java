/*
 * Callable that runs a storage query with three caller strings and returns its result as an
 * Object, so an executor can carry the query off the caller's thread.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.concurrent.Callable;

final class QueryCallable implements Callable {
    private final MeasurementService service;
    private final String firstArg;
    private final String secondArg;
    private final String thirdArg;

    QueryCallable(MeasurementService service, String firstArg, String secondArg, String thirdArg) {
        this.service = service;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object call() {
        // ensureReady runs before the storage is read.
        this.service.measurement.ensureReady();
        return this.service.measurement.getStorage().query(this.firstArg, this.secondArg, this.thirdArg);
    }
}
