/*
 * Every entry point ends in trackEventWithParams, which hands the event to FlurryManager with the
 * parameters copied into an Object map; absent parameters stay null.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event facade over Flurry: each event, with its parameters, goes to FlurryManager in
 * this process.
 */
public final class EventTracker {

    /**
     * track and trackEvent(name) are the same call with no parameters.
     */
    public static void track(String eventName) {
        trackEventWithParams(eventName, null);
    }

    public static void trackEvent(String eventName) {
        trackEventWithParams(eventName, null);
    }

    public static void trackEvent(String eventName, Map<String, String> params) {
        trackEventWithParams(eventName, params);
    }

    /**
     * Values are key/value pairs; a trailing unpaired key is dropped.
     */
    public static void trackEventWithValues(String eventName, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        if (keyValues != null) {
            // Example: ("a", "1", "b") gives {a=1}, and a repeated key keeps the later value.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        trackEventWithParams(eventName, params);
    }

    public static void logEvent(String eventName, String... keyValues) {
        trackEventWithValues(eventName, keyValues);
    }

    public static void trackGdprAccepted() {
        track("GDPR_Accepted");
    }

    public static void trackGdprDeclined() {
        track("GDPR_Declined");
    }

    public static void trackSessionStart() {
        FlurryManager.getInstance(null).startSession();
    }

    public static void trackEventWithParams(String eventName, Map<String, String> params) {
        // The copy means later changes to the caller's map don't reach FlurryManager.
        FlurryManager.getInstance(null).logEvent(eventName, params == null ? null : new HashMap<String, Object>(params));
    }
}
