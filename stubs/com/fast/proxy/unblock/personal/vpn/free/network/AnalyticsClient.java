package com.fast.proxy.unblock.personal.vpn.free.network;

import android.util.Log;

/**
 * Stand-in for the app analytics service that Analytics sends to once enabled. The service and its
 * backend are not in the tree and not served; this client writes each event to the log.
 */
public final class AnalyticsClient {
    private static final AnalyticsClient INSTANCE = new AnalyticsClient();

    public static AnalyticsClient getInstance() {
        return INSTANCE;
    }

    public void sendEvent(AnalyticsEvent event) {
        Log.i("AnalyticsClient", event.name + " " + event.parameters);
    }
}
