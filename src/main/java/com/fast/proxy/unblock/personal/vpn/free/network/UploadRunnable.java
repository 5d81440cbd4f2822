/*
 * Runnable that calls a static helper on the owner and then starts the owner, in that order.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class UploadRunnable implements Runnable {
    private final MeasurementContext owner;
    private final AppContextHolder config;

    UploadRunnable(MeasurementContext owner, AppContextHolder config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void run() {
        MeasurementContext.access$500(this.owner);
        this.owner.start();
    }
}
