/*
 * Subclasses AdRequestException without adding state, forwarding either no argument or a zzp
 * response to the superclass.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzp;

public final class ResponseHolder extends AdRequestException {
    public ResponseHolder() {
        super();
    }

    public ResponseHolder(zzp response) {
        super(response);
    }
}
