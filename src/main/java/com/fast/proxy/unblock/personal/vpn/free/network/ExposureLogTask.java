/*
 * Records a screen on the host's tracker under a key, building a ScreenInfo from the value, the ad
 * unit id and the timestamp.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class ExposureLogTask
implements Runnable {
    private final MeasurementService service;
    private final String adUnitId;
    private final String key;
    private final String value;
    private final long timestamp;

    ExposureLogTask(MeasurementService service, String adUnitId, String key, String value, long timestamp) {
        this.service = service;
        this.adUnitId = adUnitId;
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // With a null adUnitId the key is recorded with no screen at all, not with a ScreenInfo
        // that holds a null id. Unlike the sibling tasks, no ensureReady call comes first.
        if (this.adUnitId == null) {
            this.service.measurement.host.getTracker().record(this.key, null);
        } else {
            ScreenInfo screen = new ScreenInfo(this.value, this.adUnitId, this.timestamp);
            this.service.measurement.host.getTracker().record(this.key, screen);
        }
    }
}
