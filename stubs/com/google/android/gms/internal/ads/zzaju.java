package com.google.android.gms.internal.ads;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the events of an ad slot (a field nothing sets or reads). */
public class zzaju {
}
