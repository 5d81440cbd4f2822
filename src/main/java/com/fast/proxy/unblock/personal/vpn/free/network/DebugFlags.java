/*
 * Each call asks Debug.isDebuggerConnected afresh, with no caching, so attaching or detaching a
 * debugger during a run changes the answer at once.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Debug;

/**
 * Whether a developer is debugging the app (a debugger is attached). Then the code logs more and
 * fails fast where a user's run carries on. The four names are one flag.
 */
public final class DebugFlags {
    public static boolean isDebug() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }
}
