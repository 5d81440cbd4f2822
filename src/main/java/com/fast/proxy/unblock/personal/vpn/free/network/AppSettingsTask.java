/*
 * Calls the reflected method in zztz with no arguments, parses the returned string into a zzcy,
 * and copies its zzrr and zzrs values into the shared zztq record.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcy;
import com.google.android.gms.internal.ads.zzcz;
import com.google.android.gms.internal.ads.zzei;

import java.lang.reflect.InvocationTargetException;

public final class AppSettingsTask extends zzei {
    public AppSettingsTask(zzcz collector, String encodedName, String encodedValue, zzba payload, int size) {
        super(collector, encodedName, encodedValue, payload, size, 51);
    }

    @Override
    protected final void zzar() throws IllegalAccessException, InvocationTargetException {
        // Both fields are set inside one zztq lock, so they change together.
        synchronized (this.zztq) {
            zzcy settings = new zzcy((String) this.zztz.invoke(null));
            this.zztq.zzen = settings.zzrr;
            this.zztq.zzeo = settings.zzrs;
        }
    }
}
