/*
 * Invokes a ContentProvider method by URI through the application's ContentResolver, retrying
 * while the provider returns null.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Provider调用
 *
 */
public final class ProviderCaller2 {

    public static Bundle callWithRetry(Context context, Uri uri, String method, String arg, Bundle bundle) {
        Bundle retBundle = null;
        if (context != null && uri != null) {
            try {
                // Makes up to three calls with a 3 ms pause after each null result, then a fourth
                // call whose result is returned whether or not it is null.
                for (int i = 0; i < 3; i++) {
                    retBundle = context.getApplicationContext().getContentResolver().call(uri, method, arg, bundle);
                    if (retBundle != null) {
                        return retBundle;
                    }
                    try {
                        //noinspection BusyWait
                        Thread.sleep(3);
                    } catch (InterruptedException mE) {
                        mE.printStackTrace();
                    }
                }
                retBundle = context.getApplicationContext().getContentResolver().call(uri, method, arg, bundle);
            } catch (SecurityException | IllegalStateException | IllegalArgumentException e) {
                retBundle = null;
            }
        }
        return retBundle;
    }

    public static void callAsync(final Context context, final Uri uri, final String method, final Bundle bundle) {
        // Runs callWithRetry with a null arg on the handler from HandlerHolder, and the resulting
        // Bundle is not passed back to the caller.
        HandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Bundle retBundle = callWithRetry(context, uri, method, null, bundle);
            }
        });
    }

}
