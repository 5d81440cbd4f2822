/*
 * Abstract IClearcutService built on zzek, plus asInterface, which turns an IBinder into an
 * IClearcutService: null stays null, a same-process object is cast directly, and any other binder
 * gets a ClearcutServiceProxy.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzek;

/**
 * Binder stub for the Clearcut service.
 */
public abstract class ClearcutServiceStub extends zzek implements IClearcutService {

    protected ClearcutServiceStub() {
        super(null);
    }

    public static IClearcutService asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.clearcut.IClearcut");
        return iInterface instanceof IClearcutService ? (IClearcutService) iInterface : new ClearcutServiceProxy(binder);
    }
}
