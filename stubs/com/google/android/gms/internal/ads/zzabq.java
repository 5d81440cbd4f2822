package com.google.android.gms.internal.ads;

import android.content.Context;

import com.fast.proxy.unblock.personal.vpn.free.network.AdRendererListener;
import com.fast.proxy.unblock.personal.vpn.free.network.ResumableView;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): renders into a web view whose page is already loaded. */
public class zzabq extends zzabf {
    public zzabq(Context context, zzaji response, ResumableView view, AdRendererListener listener) {
        super(context, response, view, listener);
    }

    @Override
    protected void zzns() {
        zzcd(zzbzf == null ? 0 : zzbzf.errorCode);
    }
}
