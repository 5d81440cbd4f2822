package com.google.android.gms.internal.ads;

import com.fast.proxy.unblock.personal.vpn.free.network.ClickSignalCollector;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): holds the click signal collector of an ad slot. */
public class zzci {
    private final ClickSignalCollector collector;

    public zzci(ClickSignalCollector collector) {
        this.collector = collector;
    }

    public ClickSignalCollector zzaa() {
        return collector;
    }
}
