package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the parsed response to a zzr request. */
public class zzx<T> {
}
