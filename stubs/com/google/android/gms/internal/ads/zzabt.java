package com.google.android.gms.internal.ads;

import android.content.Context;

import com.fast.proxy.unblock.personal.vpn.free.network.AdRendererListener;
import com.fast.proxy.unblock.personal.vpn.free.network.NativeAdConfig;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): renders a native ad response. */
public class zzabt extends zzabf {
    public zzabt(Context context, NativeAdConfig config, zzaji response, zzci signals, AdRendererListener listener, zznx tracker) {
        super(context, response, null, listener);
    }

    @Override
    protected void zzns() {
        zzcd(zzbzf == null ? 0 : zzbzf.errorCode);
    }
}
