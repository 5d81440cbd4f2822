/*
 * Stores in zztq.zzem the boolean that the reflected method in zztz returns for the context, as 1
 * or 0, without taking the zztq lock.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.provider.Settings;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcz;
import com.google.android.gms.internal.ads.zzei;

import java.lang.reflect.InvocationTargetException;

public final class LimitAdTrackingTask extends zzei {

    public LimitAdTrackingTask(zzcz collector, String encodedName, String encodedValue, zzba payload, int size) {
        super(collector, encodedName, encodedValue, payload, size, 49);
    }

    @Override
    protected final void zzar() throws IllegalAccessException, InvocationTargetException {
        // Preset to 2, which remains when the target throws Settings.SettingNotFoundException; any
        // other target exception is rethrown.
        zztq.zzem = 2;
        try {
            zztq.zzem = ((Boolean) this.zztz.invoke(null, new Object[]{zzps.getContext()})).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException e) {
            if (!(e.getTargetException() instanceof Settings.SettingNotFoundException)) {
                throw e;
            }
        }
    }
}
