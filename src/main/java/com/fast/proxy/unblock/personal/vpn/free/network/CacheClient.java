/*
 * Binds to the ads cache service through BaseGmsClient, using the start action and descriptor
 * strings below, and hands the connected interface out as a CacheService. Once connected, the base
 * class passes the service binder to createServiceInterface, and getCacheService returns that
 * result cast to CacheService.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.common.internal.BaseGmsClient;
import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Client for the ads cache service.
 */
@KeepAnnotation
public final class CacheClient extends BaseGmsClient {
    public CacheClient(Context context, Looper looper, BaseConnectionCallbacks callbacks, BaseOnConnectionFailedListener fails) {
        super(context, looper, 123, callbacks, fails, null);
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.CACHE";
    }

    /**
     * The declared DeadObjectException comes from the base getService when the remote service has
     * died.
     */
    public final CacheService getCacheService() throws DeadObjectException {
        return (CacheService) super.getService();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.cache.ICacheService");
        return queryLocalInterface instanceof CacheService ? (CacheService) queryLocalInterface : new CacheServiceProxy(iBinder);
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.cache.ICacheService";
    }
}
