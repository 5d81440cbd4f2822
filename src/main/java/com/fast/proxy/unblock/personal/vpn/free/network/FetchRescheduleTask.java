/*
 * Clears any pending message 101 from the scheduler's handler, then calls scheduleLoad(false), so
 * a 101 queued earlier is gone before the new load is scheduled.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class FetchRescheduleTask implements Runnable {
    final ConfigScheduler scheduler;

    FetchRescheduleTask(ConfigScheduler configScheduler) {
        scheduler = configScheduler;
    }

    @Override
    public final void run() {
        scheduler.handler.removeMessages(101);
        scheduler.scheduleLoad(false);
    }
}
