/*
 * Small static helpers: a Handler on the current thread's Looper, or on the main Looper when the
 * thread has none; the first of two values that is not null; and a cached check of the app's
 * debuggable flag.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public final class Utils {
    public static Handler createHandler() {
        // A thread without a Looper cannot back a Handler, so callers on such threads get a
        // main-looper Handler instead.
        if (Looper.myLooper() == null) {
            return new Handler(Looper.getMainLooper());
        } else {
            return new Handler(Looper.myLooper());
        }
    }

    public static <T> T firstNonNull(T v1, T v2) {
        if (v1 != null) {
            return v1;
        } else {
            return v2;
        }
    }

    public static boolean isDebuggable(Context context) {
        // The flag is read from ApplicationInfo on the first call and reused afterwards; the
        // Boolean stays null until then.
        if (debuggable != null) {
            return debuggable;
        } else {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            return debuggable;
        }
    }

    private static Boolean debuggable = null;


    private static ServiceConnection emptyConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

}
