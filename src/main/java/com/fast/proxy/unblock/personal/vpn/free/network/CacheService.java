/*
 * Declares the cache lookup, which maps a zzhl request to a zzhi result and is implemented over a
 * binder by CacheServiceProxy.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzhi;
import com.google.android.gms.internal.ads.zzhl;

/**
 * Service API for the cache.
 */
public interface CacheService extends IInterface {
    zzhi get(zzhl cacheId);
}
