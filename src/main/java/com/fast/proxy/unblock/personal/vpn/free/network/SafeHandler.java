/*
 * Handler that routes failures to error reporting: dispatchMessage reports any Throwable with the
 * application context and rethrows it, while handleMessage logs an Exception under a tag and
 * swallows it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.ads.zzakk;

@KeepAnnotation
public final class SafeHandler extends Handler {

    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Throwable e) {
            ServiceLocator.getStringCache();
            zzakk.zza(ServiceLocator.getMediaCache().getApplicationContext(), e);
            // The rethrow compiles because the try block throws only unchecked exceptions.
            throw e;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception e) {
            ServiceLocator.getMediaCache().zza(e, "AdMobHandler.handleMessage");
        }
    }

}
