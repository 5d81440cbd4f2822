/*
 * Stores in zztq.zzel the boolean that the reflected method in zztz returns when called with the
 * context, as 1 for true and 0 for false.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcz;
import com.google.android.gms.internal.ads.zzei;

import java.lang.reflect.InvocationTargetException;

public final class BooleanFlagTask extends zzei {
    public BooleanFlagTask(zzcz collector, String encodedName, String encodedValue, zzba payload, int size) {
        super(collector, encodedName, encodedValue, payload, size, 48);
    }

    @Override
    protected final void zzar() throws IllegalAccessException, InvocationTargetException {
        // Set to 2 before the call and outside the lock, so it stays 2 when invoke throws.
        this.zztq.zzel = 2;
        boolean booleanValue = ((Boolean) this.zztz.invoke(null, new Object[]{zzps.getContext()})).booleanValue();
        synchronized (this.zztq) {
            if (booleanValue) {
                this.zztq.zzel = 1;
                return;
            }
            this.zztq.zzel = 0;
        }
    }
}
