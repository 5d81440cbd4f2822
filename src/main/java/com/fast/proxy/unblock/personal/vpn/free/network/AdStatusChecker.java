/*
 * Takes a zzae error and may rethrow it, and also exposes two integer readings.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzae;

public interface AdStatusChecker {
    void zza(zzae error) throws zzae;

    int zzc();

    int zzd();
}
