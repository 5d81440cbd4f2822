/*
 * Single-method predicate that accepts or rejects a zzang value.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzang;

public interface AdFilter {
    boolean zza(zzang info);
}
