package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for an analytics-kit internal (a Fabric-style Answers kit) that the copied ActivityLifecycleHandler names: stops the kit's event recording. */
public class StopTask implements Runnable {
    private final EventControllerImpl kit;

    public StopTask(EventControllerImpl kit) {
        this.kit = kit;
    }

    @Override
    public void run() {
        kit.started = false;
    }
}
