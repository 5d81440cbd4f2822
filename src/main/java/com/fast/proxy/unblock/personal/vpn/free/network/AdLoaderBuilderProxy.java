/*
 * A client-side Binder proxy that adds only a constructor, which fixes the descriptor string sent
 * with its transactions.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IBinder;

import com.google.android.gms.internal.ads.zzej;

/**
 * Sending side of the ad loader builder interface.
 */
public final class AdLoaderBuilderProxy extends zzej implements IAdLoaderBuilder {
    AdLoaderBuilderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }
}
