package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): id helpers; zzn gives null for an empty id. */
public final class zzdg {
    private zzdg() {
    }

    public static String zzn(String id) {
        return id == null || id.isEmpty() ? null : id;
    }
}
