/*
 * zzabf renderer that acts only when the response's error code is -2. It offers zznu as a hook,
 * run between the two zzbnd calls, that subclasses can override.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.google.android.gms.internal.ads.zzabf;
import com.google.android.gms.internal.ads.zzaji;

@KeepAnnotation
public class NoFillAdRenderer extends zzabf {
    protected NoFillAdRenderer(Context context, zzaji adResponse, ResumableView resumableView, AdRendererListener adRendererListener) {
        super(context, adResponse, resumableView, adRendererListener);
    }

    @Override
    protected final void zzns() {
        if (zzbzf.errorCode == -2) {
            zzbnd.zzuf().zza(this);
            zznu();
            zzbnd.zzc(zzbzf.zzbyq, zzbzf.zzceo, null);
        }
    }

    /**
     * Empty by default, so the base class adds nothing between the two calls.
     */
    public void zznu() {
    }
}
