/*
 * Supplies advertising info as a future handed to zzajf, and wraps an id string as a future.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.ads.zzajf;
import com.google.android.gms.internal.ads.zzaki;
import com.google.android.gms.internal.ads.zzamu;
import com.google.android.gms.internal.ads.zzaoj;
import com.google.android.gms.internal.ads.zzkb;

@KeepAnnotation
public final class AdvertisingIdProvider implements AdvertisingIdSource {

    @Override
    public final ValueFuture<AdvertisingIdClient.Info> fetchAdvertisingInfo(Context context) {
        zzaoj<AdvertisingIdClient.Info> future = new zzaoj<>();
        zzkb.zzif();
        // Only when zzamu.zzbh(context) holds is the future passed, with this provider and the
        // context, to a zzajf scheduled through zzaki.zzb.
        if (zzamu.zzbh(context))
            zzaki.zzb(new zzajf(this, context, future));
        return future;
    }

    @Override
    public final ValueFuture<String> toStringFuture(String id) {
        // The id goes straight into FutureUtils.immediateFuture with no lookup.
        return FutureUtils.immediateFuture(id);
    }
}
