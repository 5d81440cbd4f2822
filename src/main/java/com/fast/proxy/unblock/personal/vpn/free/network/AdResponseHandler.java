/*
 * ResultListener that, on each accept, copies adDetails.zzcgs.zzcdi into the given zzii's zzanh
 * field, overwriting what was there.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzaji;
import com.google.android.gms.internal.ads.zzii;

final class AdResponseHandler implements ResultListener {
    private final zzaji adDetails;

    AdResponseHandler(zzaji responseObject) {
        this.adDetails = responseObject;
    }

    @Override
    public final void accept(zzii metadata) {
        metadata.zzanh = adDetails.zzcgs.zzcdi;
    }
}
