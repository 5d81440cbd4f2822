/*
 * Delayed task that, when it fires, readies the upload service, logs a verbose line and then
 * triggers the context's data upload.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class DelayedUploadTask extends DelayedRunnable {
    private final UploadService owner;
    private final MeasurementContext context;

    DelayedUploadTask(UploadService owner, ServiceContract contract, MeasurementContext context) {
        super(contract);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void startUpload() {
        // ensureReady runs first so the upload only starts after the service's readiness step.
        this.owner.ensureReady();
        this.owner.getLogger().verbose.log("Starting upload from DelayedRunnable");
        this.context.uploadData();
    }
}
