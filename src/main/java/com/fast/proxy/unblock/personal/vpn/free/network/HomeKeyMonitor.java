/*
 * Holds the state that HomeKeyReceiver writes: a filter for ACTION_CLOSE_SYSTEM_DIALOGS, a slot
 * for the receiver and the homeKeyPressed flag.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells CommonSessionManager whether the home key was pressed: while a session runs, its receiver
 * hears the system dialogs closing and records a home-key reason.
 */
public final class HomeKeyMonitor {
    final Context context;
    final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    /**
     * HomeKeyReceiver sets this to true, and nothing in this class resets it.
     */
    boolean homeKeyPressed;
    BroadcastReceiver homeKeyReceiver;

    public HomeKeyMonitor(Context context) {
        this.context = context;
    }
}
