/*
 * Sends events to the analytics library only after checking that its class can be loaded, so the
 * app still runs when that library is absent.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Map;

import net.vallara.common.analytics.AcbAnalytics;

public final class AnalyticsHelper {
    public static void logEvent(String eventName, Map<String, Object> map) {
        if (isAnalyticsAvailable()) {
            AcbAnalytics.logEventToAppsFlyer(eventName, map);
        }
    }

    // the analytics library is optional at runtime
    public static boolean isAnalyticsAvailable() {
        // Touching the class forces it to load; a missing class raises an error that is caught,
        // reported and turned into false.
        try {
            AcbAnalytics.class.getSimpleName();
            return true;
        } catch (Throwable error) {
            try {
                CrashReporter.getInstance().report(error);
            } catch (Throwable ignored) {
            }
            return false;
        }
    }

}
