package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): an ad response handed to load listeners: the request (zzcgs) and its response (zzcos). */
public class zzaji {
    public zzaej zzcgs;
    public zzaej zzcos;
}
