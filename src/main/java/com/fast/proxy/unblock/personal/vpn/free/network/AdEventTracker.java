/*
 * Static helpers that build the parameter map of an ad source and pass events to
 * FirebaseEventLogger. The keys buildParams writes (placement_name, vendor, id0) are the same ones
 * AdStatsReporter.report reads back.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The ad SDK's analytics events: the parameters of an ad source and the events logged through
 * FirebaseEventLogger, once per ad counted.
 */
public final class AdEventTracker {
    /**
     * Private, so the class is only used through its static methods.
     */
    private AdEventTracker() {
    }

    /**
     * placement_name, vendor and the first three ids (id0, id1, id2) of the source.
     */
    public static Map<String, String> buildParams(AdConfig config) {
        // A null config gives an empty map, never null.
        Map<String, String> params = new HashMap<>();
        if (config != null) {
            params.put("placement_name", config.placementName);
            if (config.placement != null) {
                params.put("vendor", config.placement.name);
            }
            // At most three ids are added: with ids a, b, c, d the map gets id0=a, id1=b, id2=c. A
            // null or empty array adds none.
            for (int i = 0; config.ids != null && i < config.ids.length && i < 3; i++) {
                params.put("id" + i, config.ids[i]);
            }
        }
        return params;
    }

    public static void logEvent(String event, Map<String, String> params, int count) {
        // A count of 0 or less logs nothing.
        for (int i = 0; i < count; i++) {
            FirebaseEventLogger.logAdEvent(event, params);
        }
    }

    public static void trackEvent(String event, String adType) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_type", adType);
        FirebaseEventLogger.logAdEvent(event, params);
    }

    /**
     * The ads session ended.
     */
    public static void onSessionEnd() {
        FirebaseEventLogger.logEvent("AcbAds_Session", "session", "end");
    }

    /**
     * Seconds with one decimal, e.g. 1530 ms gives "1.5".
     */
    public static String formatElapsedTime(long millis) {
        // Locale.ENGLISH keeps the decimal separator a dot on every device locale; for example,
        // 999 ms rounds to "1.0".
        return String.format(Locale.ENGLISH, "%.1f", millis / 1000.0);
    }
}
