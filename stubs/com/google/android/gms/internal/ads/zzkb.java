package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the ads client singletons: zzif the UI util, zzik the flag values (kept in the "google_ads_flags" preferences, else each flag's default). */
public final class zzkb {
    private static final zzkb INSTANCE = new zzkb();
    private static final zzamu UTIL = new zzamu();

    private volatile SharedPreferences flags;

    private zzkb() {
    }

    public static zzamu zzif() {
        return UTIL;
    }

    public static zzkb zzik() {
        return INSTANCE;
    }

    void initialize(Context context) {
        flags = context.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T zzd(zzna<T> flag) {
        SharedPreferences prefs = flags;
        if (prefs == null || !prefs.contains(flag.key)) {
            return flag.defaultValue;
        }
        Object value = prefs.getAll().get(flag.key);
        return flag.defaultValue.getClass().isInstance(value) ? (T) value : flag.defaultValue;
    }
}
