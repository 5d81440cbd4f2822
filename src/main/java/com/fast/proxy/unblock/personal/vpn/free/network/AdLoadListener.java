/*
 * Callback interface that receives a zzaji response through one method.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzaji;

public interface AdLoadListener {
    void zza(zzaji adResponse);
}
