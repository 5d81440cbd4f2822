package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for an analytics-kit internal (a Fabric-style Answers kit) that the copied ActivityLifecycleHandler names: runs the kit's tasks one at a time and keeps the events it processed while started. */
public class EventControllerImpl {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    final List<LifecycleEvent.Builder> events = new ArrayList<>();
    volatile boolean started;

    public void submit(Runnable task) {
        executor.submit(task);
    }

    public void processEvent(final LifecycleEvent.Builder event, boolean sync, boolean flush) {
        submit(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    events.add(event);
                }
            }
        });
    }
}
