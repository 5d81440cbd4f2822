/*
 * Contract for getting advertising info for a context, and for wrapping an id string, each as a
 * ValueFuture.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public interface AdvertisingIdSource {
    ValueFuture<AdvertisingIdClient.Info> fetchAdvertisingInfo(Context context);

    ValueFuture<String> toStringFuture(String id);
}
