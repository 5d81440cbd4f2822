package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): records the experiment ids the ads code ran under. */
public class zznx {
    private final List<String> experimentIds = new ArrayList<>();

    public synchronized void zzg(List<String> ids) {
        experimentIds.addAll(ids);
    }
}
