package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): one ads flag, by key, with its default value. */
public final class zzna<T> {
    final String key;
    final T defaultValue;

    public zzna(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
