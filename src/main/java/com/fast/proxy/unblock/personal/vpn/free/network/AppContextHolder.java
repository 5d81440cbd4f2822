/*
 * Stores the application context of whatever context is given, rejecting null before and after the
 * switch.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

public final class AppContextHolder {
    final Context appContext;

    public AppContextHolder(Context context) {
        Checks.checkNotNull(context);
        context = context.getApplicationContext();
        // getApplicationContext can itself return null, so the result is checked again.
        Checks.checkNotNull(context);
        this.appContext = context;
    }
}
