package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzfs;

/**
 * Same shape as ValueCallback, but it delivers a zzfs value.
 */
public interface EventCallback {
    /**
     * Invoked when the value is available.
     *
     * @param value value
     */
    void accept(zzfs value);
}
