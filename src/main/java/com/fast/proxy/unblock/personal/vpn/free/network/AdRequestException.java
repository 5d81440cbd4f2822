/*
 * Non-final zzae subtype that can be built empty or from a zzp response handed to the superclass.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzae;
import com.google.android.gms.internal.ads.zzp;

public class AdRequestException extends zzae {
    public AdRequestException() {
    }

    public AdRequestException(zzp response) {
        super(response);
    }
}
