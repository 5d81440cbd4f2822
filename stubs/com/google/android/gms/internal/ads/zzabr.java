package com.google.android.gms.internal.ads;

import android.content.Context;

import com.fast.proxy.unblock.personal.vpn.free.network.AdEventListener;
import com.fast.proxy.unblock.personal.vpn.free.network.AdRendererListener;
import com.fast.proxy.unblock.personal.vpn.free.network.ResumableView;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): renders a mediation ad response. */
public class zzabr extends zzabf {
    public zzabr(Context context, zzaji response, AdEventListener events, AdRendererListener listener, zznx tracker, ResumableView view) {
        super(context, response, view, listener);
    }

    @Override
    protected void zzns() {
        zzcd(zzbzf == null ? 0 : zzbzf.errorCode);
    }
}
