package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a parcel value handed to result listeners. */
public class zzii {
    public String zzanh;
}
