/*
 * Abstract zzajx base whose constructor takes a zzake it does not keep, and whose onStop is final
 * and does nothing.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzajx;
import com.google.android.gms.internal.ads.zzake;

public abstract class BaseStoppableService extends zzajx {

    private BaseStoppableService() {
    }

    protected BaseStoppableService(zzake source) {
        this();
    }

    @Override
    public final void onStop() {
    }
}
