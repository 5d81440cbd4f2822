/*
 * Adds a screen on/off listener to the shared monitor, and builds and registers one receiver for
 * both actions when the first listener arrives. The receiver runs on the work handler's thread and
 * calls every listener for each on or off broadcast. ScreenUnregisterTask removes listeners and
 * unregisters the receiver once none remain.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ScreenRegisterTask implements Runnable {
    final NetworkStateMonitor monitor;
    final NetworkStateMonitor.ScreenListener listener;

    public ScreenRegisterTask(NetworkStateMonitor networkStateMonitor, NetworkStateMonitor.ScreenListener screenListener) {
        monitor = networkStateMonitor;
        listener = screenListener;
    }

    @Override
    public void run() {

        // An empty list means no receiver exists yet; later listeners only join the list.
        if (monitor.screenListeners.isEmpty()) {
            IntentFilter if2 = new IntentFilter();
            if2.addAction(Intent.ACTION_SCREEN_ON);
            if2.addAction(Intent.ACTION_SCREEN_OFF);
            monitor.screenReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent i) {
                    // Both actions lead to the same callback, so listeners are not told whether
                    // the screen turned on or off.
                    if (Intent.ACTION_SCREEN_ON.equals(i.getAction()) || Intent.ACTION_SCREEN_OFF.equals(i.getAction())) {
                        for (NetworkStateMonitor.ScreenListener listener2 : monitor.screenListeners) {
                            listener2.onScreenChanged();
                        }
                    }
                }
            };


            try {
                // A failure is reported and swallowed, and the listener is added anyway.
                AppGlobals.getContext().registerReceiver(monitor.screenReceiver, if2, null, ThreadHelper.InstanceHolder.getInstance().workHandler);
            } catch (Throwable e) {
                try {
                    CrashReporter.getInstance().report(e);
                } catch (Throwable ignored) {
                }
            }
        }

        // Duplicates are ignored, so one listener gets one call per broadcast.
        if (!monitor.screenListeners.contains(listener)) {
            monitor.screenListeners.add(listener);
        }

    }
}
