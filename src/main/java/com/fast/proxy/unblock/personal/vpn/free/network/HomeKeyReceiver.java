/*
 * Reads the "reason" extra of each broadcast it receives and raises the monitor's flag when the
 * reason matches.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * HomeKeyMonitor's receiver: a system-dialogs close whose reason is the home key (or the recent
 * apps key) marks the home key as pressed.
 */
public final class HomeKeyReceiver extends BroadcastReceiver {
    final HomeKeyMonitor monitor;

    public HomeKeyReceiver(HomeKeyMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives null, which matches neither literal, because equals is called on
        // the constants.
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason) || "recentapps".equals(reason)) {
            // The flag only ever moves to true here, and every other reason leaves it unchanged.
            monitor.homeKeyPressed = true;
        }
    }
}
