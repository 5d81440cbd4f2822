/*
 * Calls the reflected method in zztz with the context, parses the returned string into a zzcm, and
 * copies its zzri and zzrj into zztq.zzdd and zztq.zzey.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcm;
import com.google.android.gms.internal.ads.zzcz;
import com.google.android.gms.internal.ads.zzei;

import java.lang.reflect.InvocationTargetException;

public final class ConfigTask extends zzei {

    public ConfigTask(zzcz collector, String encodedName, String encodedValue, zzba payload, int size) {
        super(collector, encodedName, encodedValue, payload, size, 3);
    }

    @Override
    protected final void zzar() throws IllegalAccessException, InvocationTargetException {
        synchronized (this.zztq) {
            zzcm parsed = new zzcm((String) this.zztz.invoke(null, new Object[]{zzps.getContext()}));

            // Java monitors are reentrant, so this inner lock on the zztq that is already held
            // does not block.
            synchronized (this.zztq) {
                this.zztq.zzdd = parsed.zzri;
                this.zztq.zzey = parsed.zzrj;
            }
        }
    }
}
