/*
 * Maps an int to an EnumValue by delegating the lookup to zzhu.zza.zzb.zzp.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzhu;

public final class AdErrorMapper implements EnumLookup {
    @Override
    public final EnumValue lookup(int number) {
        return zzhu.zza.zzb.zzp(number);
    }
}
