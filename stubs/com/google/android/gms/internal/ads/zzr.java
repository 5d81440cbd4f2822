package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): an ads network request, answered with a zzx response. */
public class zzr<T> {
}
