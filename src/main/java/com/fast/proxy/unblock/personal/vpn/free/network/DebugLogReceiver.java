/*
 * Broadcast receiver that, on every intent, calls zzamy.zzsj() and then reruns
 * AdDebugLogUpdater.updateEnablement for the context.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.zzamy;

public final class DebugLogReceiver extends BroadcastReceiver {

    private DebugLogReceiver() {
    }

    /**
     * The byte argument is ignored; it only exposes the private no-arg constructor.
     */
    public DebugLogReceiver(byte b) {
        this();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        zzamy.zzsj();
        AdDebugLogUpdater.updateEnablement(context);
    }

}
