/*
 * Implements DebugLogCallback by building a zzamw from this callback and the content and calling
 * its start().
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzamw;

public final class DebugLogStarter implements DebugLogCallback {

    @Override
    public final void startLogging(final String content) {
        new zzamw(this, content).start();
    }

}
