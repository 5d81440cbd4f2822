package com.fast.proxy.unblock.personal.vpn.free.network;

import android.util.Log;

/** Stand-in for a Google measurement internal that the copied measurement files name: a logger with one channel a level (warning, verbose). */
public class MeasurementLogger {
    /** One level's channel. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void log(String message, Object value) {
            Log.println(priority, "Measurement", message + ": " + value);
        }
    }

    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel verbose = new Channel(Log.VERBOSE);
}
