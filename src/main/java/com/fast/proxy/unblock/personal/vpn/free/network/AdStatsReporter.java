/*
 * A singleton that lazily builds one AnalyticsManager and forwards events to it, unless reporting
 * is disabled or no app context exists. reset drops the manager so that the next report builds a
 * new one.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Sends the ad SDK's stats events to Trident through AnalyticsManager, while enabled (GDPR).
 */
public final class AdStatsReporter {
    /**
     * volatile, so a setEnabled call from any thread is seen by the next report.
     */
    private volatile boolean enabled = true;
    private AnalyticsManager analytics;

    public static final class InstanceHolder {
        private static final AdStatsReporter INSTANCE = new AdStatsReporter();

        public static AdStatsReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A new ad segment starts: the next event binds the reporter afresh.
     */
    public static synchronized void reset() {
        InstanceHolder.getInstance().analytics = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void report(String event, Map<String, String> params, JsonObject extra) {
        Context context = AppGlobals.getContext();
        if (!enabled || context == null) {
            return;
        }
        AnalyticsManager manager;
        // This is the same class lock as the static synchronized reset, so creating the manager
        // and resetting it never interleave.
        synchronized (AdStatsReporter.class) {
            if (analytics == null) {
                analytics = new AnalyticsManager(context);
            }
            manager = analytics;
        }
        // Called outside the lock on the captured manager. params must be non-null, and any
        // missing key is passed as null.
        manager.logEvent(event, params.get("ad_type"), params.get("vendor"), params.get("placement_name"), params.get("ad_chance"), params.get("id0"), extra);
    }
}
