/*
 * Callback that receives a renderer's zzajh result through one method.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzajh;

public interface AdRendererListener {
    void zzb(zzajh result);
}
