package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a value handed to value callbacks. */
public class zzet {
}
