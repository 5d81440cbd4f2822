package com.google.android.gms.internal.ads;

import com.fast.proxy.unblock.personal.vpn.free.network.AdRendererListener;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): renders a response that has no ad in the asked format: it reports the response's error. */
public class zzabo extends zzabf {
    public zzabo(zzaji response, AdRendererListener listener) {
        super(null, response, null, listener);
    }

    @Override
    protected void zzns() {
        zzcd(zzbzf == null ? 0 : zzbzf.errorCode);
    }
}
