package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): an ad size in pixels; zzarc marks a fluid size and zzare a native one, which get no view. */
public class zzjn {
    public int widthPixels;
    public int heightPixels;
    public boolean zzarc;
    public boolean zzare;
}
