package com.fast.proxy.unblock.personal.vpn.free.network;

final class ConfigScheduler$4 implements Runnable {
    final ConfigScheduler scheduler;

    ConfigScheduler$4(ConfigScheduler configScheduler) {
        scheduler = configScheduler;
    }

    @Override
    public final void run() {
        scheduler.handler.removeMessages(101);
        scheduler.scheduleLoad(false);
    }
}
