package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): an ad slot's ad config (a field nothing sets or reads). */
public class zzlu {
}
