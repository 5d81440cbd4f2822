package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the ads SSL helper, one of the ServiceLocator singletons. */
public class zzaqg {
}
