package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, which no registry reachable here serves: an analytics service
 * is not rebuilt. It keeps the user id and user properties in memory and writes each event to the
 * log, with only the members the app calls.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final java.util.Map<String, String> userProperties = new java.util.HashMap<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only writes the event to the log; the real FirebaseAnalytics uploads it and does not print
     * it.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + name + " " + params + " user=" + userId + " " + userProperties);
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }
}
