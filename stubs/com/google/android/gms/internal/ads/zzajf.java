package com.google.android.gms.internal.ads;

import android.content.Context;

import com.fast.proxy.unblock.personal.vpn.free.network.AdvertisingIdProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): fetches the advertising id info in the background and completes the provider's future. */
public final class zzajf implements Runnable {
    private final Context context;
    private final zzaoj<AdvertisingIdClient.Info> future;

    public zzajf(AdvertisingIdProvider provider, Context context, zzaoj<AdvertisingIdClient.Info> future) {
        this.context = context;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            future.set(AdvertisingIdClient.getAdvertisingIdInfo(context));
        } catch (Exception e) {
            future.setException(e);
        }
    }
}
