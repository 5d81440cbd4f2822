/*
 * Callback that receives a zzaej response through a single method.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzaej;

public interface AdSlotListener {
    void zza(zzaej response);
}
