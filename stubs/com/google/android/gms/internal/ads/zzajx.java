package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a background service that can be stopped. */
public abstract class zzajx {
    public abstract void onStop();
}
