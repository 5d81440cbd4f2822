package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzet;

/**
 * Single-method callback; each call delivers one zzet value.
 */
public interface ValueCallback {
    /**
     * Invoked when the value is available.
     *
     * @param value value
     */
    void accept(zzet value);
}
