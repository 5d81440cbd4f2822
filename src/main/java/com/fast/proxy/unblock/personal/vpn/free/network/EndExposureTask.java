/*
 * Ends one exposure of an ad unit at a given timestamp by updating the tracker's per-unit
 * reference counts and start times. When a unit's count reaches zero, its exposure duration is
 * logged. When no units remain open, the total ad exposure since firstExposureTime is logged and
 * that time is cleared to 0.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class EndExposureTask implements Runnable {
    private final AdExposureTracker manager;
    private final String adUnitId;
    private final long timestamp;

    public EndExposureTask(AdExposureTracker manager, String adUnitId, long timestamp) {
        this.manager = manager;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.manager.start();
        Checks.checkNotEmpty(this.adUnitId);
        // A null count means this id has no open exposure, which goes to the error log in the else
        // branch.
        Integer count = this.manager.adUnitExposureCounts.get(this.adUnitId);
        if (count != null) {
            ScreenInfo screen = this.manager.getScreenService().getCurrentScreen();
            // Example: a count of 3 becomes 2 and is stored back; a count of 1 becomes 0, which
            // removes the unit and logs its duration.
            int remaining = count.intValue() - 1;
            if (remaining != 0) {
                this.manager.adUnitExposureCounts.put(this.adUnitId, remaining);
            } else {
                this.manager.adUnitExposureCounts.remove(this.adUnitId);
                Long startTime = this.manager.adUnitExposureStartTimes.get(this.adUnitId);
                if (startTime == null) {
                    this.manager.getLogger().error.log("First ad unit exposure time was never set");
                } else {
                    // Example: a start of 1000 and a timestamp of 4500 give an exposure of 3500 in
                    // the timestamp's units.
                    long elapsed = this.timestamp - startTime;
                    this.manager.adUnitExposureStartTimes.remove(this.adUnitId);
                    this.manager.logAdUnitExposure(this.adUnitId, elapsed, screen);
                }
                // Once the last ad unit ends, the overall ad exposure ends too
                if (this.manager.adUnitExposureCounts.isEmpty()) {
                    // Zero marks firstExposureTime as unset, and it is put back to zero once the
                    // total has been logged.
                    if (this.manager.firstExposureTime == 0L) {
                        this.manager.getLogger().error.log("First ad exposure time was never set");
                        return;
                    }
                    this.manager.logAdExposure(this.timestamp - this.manager.firstExposureTime, screen);
                    this.manager.firstExposureTime = 0L;
                    return;
                }
            }
        } else {
            this.manager.getLogger().error.log("Call to endAdUnitExposure for unknown ad unit id", this.adUnitId);
        }
    }
}
