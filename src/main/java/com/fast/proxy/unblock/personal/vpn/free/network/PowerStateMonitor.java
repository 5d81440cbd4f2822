/*
 * Tracks whether external power is connected: one receiver sets powerConnected to true and the
 * other sets it to false. The static filters name the power-connected, power-disconnected and
 * battery-changed broadcasts. The registered flag starts false and is an AtomicBoolean, so the
 * registration state can be switched atomically.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.atomic.AtomicBoolean;

final class PowerStateMonitor {
    final BroadcastReceiver connectedReceiver;
    final BroadcastReceiver disconnectedReceiver;
    boolean powerConnected;
    final Context context;
    final AtomicBoolean registered;

    static final IntentFilter POWER_CONNECTED_FILTER = new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED");
    static final IntentFilter POWER_DISCONNECTED_FILTER = new IntentFilter("android.intent.action.ACTION_POWER_DISCONNECTED");
    static final IntentFilter BATTERY_CHANGED_FILTER = new IntentFilter("android.intent.action.BATTERY_CHANGED");

    public PowerStateMonitor(Context context) {
        this.context = context;
        this.connectedReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Android delivers broadcasts only to registered receivers, so the flag stays
                // false until registration and then reflects the last broadcast seen, not a polled
                // state.
                PowerStateMonitor.this.powerConnected = true;
            }
        };
        this.disconnectedReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                PowerStateMonitor.this.powerConnected = false;
            }
        };
        this.registered = new AtomicBoolean(false);
    }
}
