/*
 * Callable that runs a storage dispatch with three caller strings and returns its result as a
 * plain Object, so an executor can carry the dispatch and hand the result back.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.concurrent.Callable;

final class DispatchCallable implements Callable {
    private final MeasurementService service;
    private final String firstArg;
    private final String secondArg;
    private final String thirdArg;

    DispatchCallable(MeasurementService service, String firstArg, String secondArg, String thirdArg) {
        this.service = service;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object call() {
        // ensureReady runs before getStorage, the same order the sibling measurement tasks use.
        this.service.measurement.ensureReady();
        return this.service.measurement.getStorage().dispatch(this.firstArg, this.secondArg, this.thirdArg);
    }
}
