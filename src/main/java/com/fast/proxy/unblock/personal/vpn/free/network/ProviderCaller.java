/*
 * Calls a content provider method through the application context's ContentResolver, retrying
 * while it returns null.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public final class ProviderCaller {

    /**
     * 重试 3 次 Provider Call。
     */
    public static Bundle callProvider(final Context context, final Uri providerUri, final String methodName, final Bundle args) {
        Bundle result = null;
        try {
            int tryCount = 0;
            // tryCount++ < 3 passes for 0, 1 and 2, so three calls run with a 3 ms pause after
            // each null. The call after the loop then makes a fourth, whose result is returned
            // even if null.
            while (tryCount++ < 3) {
                result = context.getApplicationContext().getContentResolver().call(providerUri, methodName, null, args);
                if (result != null) {
                    return result;
                }
                try {
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    // An interrupt is logged and the loop goes on, with the thread's interrupt
                    // flag left cleared.
                    e.printStackTrace();
                    try {
                        CrashReporter.getInstance().logException(e);
                    } catch (Throwable e1) {
                    }
                }
            }
            result = context.getApplicationContext().getContentResolver().call(providerUri, methodName, null, args);
        } catch (Throwable ignored) {
        }
        // Any Throwable, such as one from a null context, skips the remaining calls and returns
        // null, since result holds only null values once the loop has not returned early.
        return result;
    }

    /**
     * 使用全局 context 来 call provider。
     *
     * @see #callProvider(Context, Uri, String, Bundle)
     */
    public static Bundle callProvider(final Uri providerUri, final String methodName, final Bundle args) {
        return callProvider(AppGlobals.getContext(), providerUri, methodName, args);
    }
}
