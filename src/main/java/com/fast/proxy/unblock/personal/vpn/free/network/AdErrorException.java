/*
 * Error subtype of zzae that can be built empty or from a zzp response, which is passed on to the
 * superclass.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzae;
import com.google.android.gms.internal.ads.zzp;

public final class AdErrorException extends zzae {
    public AdErrorException() {
    }

    public AdErrorException(zzp response) {
        super(response);
    }
}
