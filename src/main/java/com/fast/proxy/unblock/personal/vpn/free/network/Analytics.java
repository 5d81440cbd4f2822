/*
 * Forwards named events, optionally with string key/value parameters, to EventTracker on every
 * call. Once enable() has been called, the same events also go to AnalyticsClient as an
 * AnalyticsEvent carrying an App_VersionName parameter. Every overload except logAppsFlyerEvent
 * ends in logEventWithFlag or logEventWithParams. The map overload first flattens its entries into
 * an alternating key/value array. The static enabled flag is shared by all callers and nothing
 * here sets it back to false, so enable() must run before events are meant to reach
 * AnalyticsClient.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {

    /**
     * Starts false, so events logged before enable() reach only EventTracker.
     */
    private static boolean enabled = false;

    public static void enable() {
        Analytics.enabled = true;
    }

    public static void logEvent(final String eventName) {
        logEventWithFlag(eventName, false);
    }
    public static void logEventWithFlag(final String eventName, final boolean hasVersionSuffix) {
        // EventTracker is fed before the enabled check, so it sees every event even while
        // AnalyticsClient forwarding is off.
        EventTracker.trackEvent(eventName);
        String prefix = eventName;
        if (!enabled) {
            return;
        }

        AnalyticsEvent event = new AnalyticsEvent(eventName);
        String versionEventName = "1.0.3";
        event.addParameter("App_VersionName", versionEventName);
        AnalyticsClient.getInstance().sendEvent(event);

        // When set, a second event with no parameters is sent under the suffixed name, so
        // "Connect" also goes out as "Connect_1.0.3".
        if (hasVersionSuffix) {
            prefix = eventName + "_" + versionEventName;
            AnalyticsEvent versionSpecificEvent = new AnalyticsEvent(prefix);
            AnalyticsClient.getInstance().sendEvent(versionSpecificEvent);
        }
    }

    /**
     *  Log an event with a list of key/value pairs. The length of {@code paramKeyValues} should
     *  be an even number; a trailing unpaired key is ignored. A value must follow its key immediately.
     */
    public static void logEventWithParams(final String event, final boolean appendVersionNumberToName, final String... paramKeyValues) {

        // As in logEventWithFlag, EventTracker gets the raw key/value array whether or not
        // forwarding is enabled.
        EventTracker.trackEventWithValues(event, paramKeyValues);
        String eventName = event;
        if (!enabled) {
            return;
        }

        AnalyticsEvent analyticsEvent = new AnalyticsEvent(eventName);
        String versionEventName = "1.0.3";
        analyticsEvent.addParameter("App_VersionName", versionEventName);

        if (null != paramKeyValues) {
            // Masking with -2 clears the low bit and rounds the count down to even, so the ++i
            // read of the value never runs past the array. Five entries give len 4, the pairs
            // (0,1) and (2,3) are added, and the fifth entry is dropped.
            int len = paramKeyValues.length & -2;
            for (int i = 0; i < len; ++i) {
                String key = paramKeyValues[i];
                String value = paramKeyValues[++i];
                analyticsEvent.addParameter(key, value);
            }
        }

        AnalyticsClient.getInstance().sendEvent(analyticsEvent);

        if (appendVersionNumberToName) {
            eventName = event + "_" + versionEventName;
            AnalyticsEvent analytics = new AnalyticsEvent(eventName);
            AnalyticsClient.getInstance().sendEvent(analytics);
        }
    }

    /**
     *  Log an event with a list of values
     */
    public static void logEventWithValues(final String event, final String... values) {
        logEventWithParams(event, false, values);
    }

    public static void logEvent(final String eventName, final String... values) {
        logEventWithValues(eventName, values);
    }

    /**
     * params must not be null. Entries become alternating key and value strings in the map's
     * iteration order, so {a=1} is logged as "a", "1".
     */
    public static void logEvent(final String eventName, final Map<String, String> params) {
        List<String> keyValues = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            keyValues.add(entry.getKey());
            keyValues.add(entry.getValue());
        }
        logEventWithValues(eventName, keyValues.toArray(new String[0]));
    }

    public static void logAppsFlyerEvent(final String eventName) {
        // This path goes to AnalyticsHelper with an empty parameter map and never touches
        // EventTracker or the enabled flag.
        AnalyticsHelper.logEvent(eventName, new HashMap<String, Object>());
    }

}
