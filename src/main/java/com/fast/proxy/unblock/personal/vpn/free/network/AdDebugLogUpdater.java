/*
 * Runs a zzaka call for the context when zzamy's checks allow, and hands its future to
 * FutureLogger.logFailure.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.google.android.gms.internal.ads.zzaka;
import com.google.android.gms.internal.ads.zzamy;

@KeepAnnotation
public final class AdDebugLogUpdater {

    public static void updateEnablement(Context context) {
        // Goes on only when zzbl(context) is true and zzsk() is false; the double negation reduces
        // to that.
        if (!zzamy.zzbl(context) || !(!zzamy.zzsk())) {
            return;
        }
        FutureLogger.logFailure((ValueFuture) new zzaka(context).zznt(), "AdDebugLogUpdater.updateEnablement");
    }

}
