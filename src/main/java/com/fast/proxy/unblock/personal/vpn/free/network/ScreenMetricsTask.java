/*
 * Copies the first two ints of the array returned by the reflected method in zztz into zztq.zzdf
 * and zzdg. The third goes into zzex unless it is Integer.MIN_VALUE.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcz;
import com.google.android.gms.internal.ads.zzei;

import java.lang.reflect.InvocationTargetException;

public final class ScreenMetricsTask extends zzei {
    public ScreenMetricsTask(zzcz collector, String encodedName, String encodedValue, zzba payload, int size) {
        super(collector, encodedName, encodedValue, payload, size, 5);
    }

    @Override
    protected final void zzar() throws IllegalAccessException, InvocationTargetException {
        // Both start at -1 and stay at -1 when invoke throws.
        this.zztq.zzdf = -1;
        this.zztq.zzdg = -1;
        int[] iArr = (int[]) this.zztz.invoke(null, new Object[]{zzps.getContext()});
        synchronized (this.zztq) {
            this.zztq.zzdf = (long) iArr[0];
            this.zztq.zzdg = (long) iArr[1];
            // For example, {5, 7, Integer.MIN_VALUE} sets zzdf=5 and zzdg=7 and leaves zzex
            // unchanged.
            if (iArr[2] != Integer.MIN_VALUE) {
                this.zztq.zzex = (long) iArr[2];
            }
        }
    }
}
