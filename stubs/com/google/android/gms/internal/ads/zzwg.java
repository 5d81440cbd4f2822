package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the ads analytics reporter, one of the ServiceLocator singletons. */
public class zzwg {
}
