package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the source a stoppable service was started from. */
public class zzake {
}
