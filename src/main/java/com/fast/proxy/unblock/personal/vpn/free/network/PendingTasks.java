/*
 * Holds tasks queued until AcbAdsManager finishes init; each entry is cast to Runnable when it
 * runs.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.List;

public final class PendingTasks {
    List<Object> tasks;
    public PendingTasks() {
        tasks = new ArrayList<>();
    }
}
