package com.google.android.gms.internal.ads;

import android.os.SystemClock;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a rate limiter that lets one event through per interval (milliseconds). */
public class zzamj {
    private final long intervalMillis;
    private long last = -1;

    public zzamj(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public synchronized boolean tryAcquire() {
        long now = SystemClock.elapsedRealtime();
        if (last >= 0 && now - last < intervalMillis) {
            return false;
        }
        last = now;
        return true;
    }
}
