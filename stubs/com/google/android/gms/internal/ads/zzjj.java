package com.google.android.gms.internal.ads;

import android.os.Bundle;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): an ad request; zzaqg holds the network extras keyed by adapter class name. */
public class zzjj {
    public Bundle zzaqg;
}
