package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): an ad response: error code, base URL (zzbyq) and body (zzceo), whether it is a mediation (zzceq) or native (zzare) answer. */
public class zzaej {
    public int errorCode;
    public String zzbyq;
    public String zzceo;
    public boolean zzceq;
    public boolean zzare;
    public String zzcdi;
}
