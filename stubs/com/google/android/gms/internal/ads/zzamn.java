package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): holds the web view user agent once it is known (zzcpq). */
public final class zzamn {
    private static final zzamn INSTANCE = new zzamn();

    public String zzcpq;

    private zzamn() {
    }

    public static zzamn zzsb() {
        return INSTANCE;
    }
}
