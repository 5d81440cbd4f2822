package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a background service that can be stopped. */
public abstract class zzajx {
    private volatile boolean cancelled;

    public abstract void onStop();

    public final void cancel() {
        cancelled = true;
        onStop();
    }
}
