/*
 * zzaoj future that also implements ResultSetter by forwarding setValue to zzaoj.set; the byte
 * constructor argument is ignored.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzaoj;

public final class SettableFuture<T> extends zzaoj<T> implements ResultSetter<T> {
    private SettableFuture() {
    }

    public SettableFuture(byte b) {
        this();
    }

    @Override
    public final void setValue(T t) {
        super.set(t);
    }

}
