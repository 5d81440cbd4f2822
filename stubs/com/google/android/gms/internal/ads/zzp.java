package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): an ads network response, passed on inside request errors. */
public class zzp {
}
