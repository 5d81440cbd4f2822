package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Firebase Performance trace (see FirebasePerformance): it times itself from start
 * to stop and writes its name, duration and attributes to the log.
 */
public final class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startTime;

    public Trace(String name) {
        this.name = name;
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        // Only logs; the real Trace uploads the timing and ignores a stop that comes before start.
        Log.i("FirebasePerformance", name + " " + (SystemClock.elapsedRealtime() - startTime) + " ms " + attributes);
    }
}
