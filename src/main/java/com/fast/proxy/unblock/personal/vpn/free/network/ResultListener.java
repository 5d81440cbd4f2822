/*
 * Declares a callback that receives one zzii value through accept.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzii;

public interface ResultListener {
    void accept(zzii parcel);
}
