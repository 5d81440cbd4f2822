/*
 * A signal task that fills the shared zztq record with an identifier string. zzps.zzaf() chooses
 * between two paths: the AdvertisingIdClient returned by zzps.zzan(), or the reflected method in
 * zztz called with the context. call() goes through zzat(), which defers to the superclass only
 * once zzps reports that it is initialized.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcz;
import com.google.android.gms.internal.ads.zzdg;
import com.google.android.gms.internal.ads.zzei;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public final class AdvertisingIdTask extends zzei {
    public AdvertisingIdTask(zzcz collector, String encodedName, String encodedValue, zzba payload, int size) {
        super(collector, encodedName, encodedValue, payload, size, 24);
    }

    /**
     * Does nothing when there is no client, when zzdg.zzn yields null, or when getInfo throws
     * IOException. Otherwise it writes the id, the limit-ad-tracking flag and zzfj = 5 inside one
     * zztq lock, so a reader holding that lock sees all three values or none.
     */
    private final void fetchAdvertisingId() {
        AdvertisingIdClient.Info info;
        AdvertisingIdClient client = zzps.zzan();
        if (client != null) {
            try {
                info = client.getInfo();
                String id = zzdg.zzn(info.getId());
                if (id != null) {
                    synchronized (this.zztq) {
                        this.zztq.zzfi = id;
                        this.zztq.zzfk = info.isLimitAdTrackingEnabled();
                        this.zztq.zzfj = 5;
                    }
                }
            } catch (IOException e) {
            }
        }
    }

    @Override
    protected final void zzar() throws IllegalAccessException, InvocationTargetException {

        if (zzps.zzaf()) {
            fetchAdvertisingId();
        } else {
            synchronized (this.zztq) {
                this.zztq.zzfi = (String) this.zztz.invoke(null, new Object[]{zzps.getContext()});
            }
        }
    }

    @Override
    public final Object call() {
        return this.zzat();
    }

    @Override
    public final Void zzat() {
        if (zzps.isInitialized()) {
            return super.zzat();
        }
        if (zzps.zzaf()) {
            fetchAdvertisingId();
        }
        return null;
    }

}
