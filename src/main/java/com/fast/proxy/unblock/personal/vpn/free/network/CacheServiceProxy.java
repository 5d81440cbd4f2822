/*
 * Sends a cache lookup across a binder. get writes the interface token and the zzhl request,
 * issues transaction code 1, reads back a zzhi through its CREATOR, and then recycles the reply
 * parcel.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzel;
import com.google.android.gms.internal.ads.zzhi;
import com.google.android.gms.internal.ads.zzhl;

/**
 * Proxy for cache service
 */
public final class CacheServiceProxy extends zzej implements CacheService {

    CacheServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.cache.ICacheService");
    }

    @Override
    public final zzhi get(zzhl cacheId) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        zzel.zza(parcel, cacheId);
        // Code 1 must match the code that the receiving side dispatches for get.
        Parcel transactAndReadException = transactAndReadException(1, parcel);
        zzhi cacheDescriptor = zzel.zza(transactAndReadException, zzhi.CREATOR);
        transactAndReadException.recycle();
        return cacheDescriptor;
    }
}
