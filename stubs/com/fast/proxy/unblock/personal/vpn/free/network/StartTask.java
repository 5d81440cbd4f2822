package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for an analytics-kit internal (a Fabric-style Answers kit) that the copied ActivityLifecycleHandler names: starts the kit's event recording. */
public class StartTask implements Runnable {
    private final EventControllerImpl kit;

    public StartTask(EventControllerImpl kit) {
        this.kit = kit;
    }

    @Override
    public void run() {
        kit.started = true;
    }
}
