/*
 * Delivers outcomes for a zzr request: one method takes an error, and two take a zzx response, one
 * of them together with a Runnable.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzae;
import com.google.android.gms.internal.ads.zzr;
import com.google.android.gms.internal.ads.zzx;

public interface ResponseDelivery {
    void zza(zzr<?> request, zzae error);

    void zza(zzr<?> request, zzx<?> response, Runnable runnable);

    void zzb(zzr<?> request, zzx<?> response);
}
