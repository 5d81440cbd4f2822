/*
 * Adds a connectivity listener to the shared monitor, and creates and registers the broadcast
 * receiver only when the first listener arrives. The receiver runs on the work handler's thread
 * and calls every listener in the monitor's list for each connectivity broadcast.
 * ConnectivityUnregisterTask undoes this and unregisters the receiver once the list is empty.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class ConnectivityRegisterTask implements Runnable {
    final NetworkStateMonitor monitor;
    final NetworkStateMonitor.ConnectivityListener listener;

    public ConnectivityRegisterTask(NetworkStateMonitor networkStateMonitor, NetworkStateMonitor.ConnectivityListener connectivityListener) {
        monitor = networkStateMonitor;
        listener = connectivityListener;
    }

    @Override
    public void run() {

        // An empty list means no receiver is registered yet, so one is built here; later listeners
        // only join the list.
        if (monitor.connectivityListeners.isEmpty()) {
            IntentFilter if2 = new IntentFilter();
            if2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            monitor.connectivityReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent i) {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(i.getAction())) {
                        // Reads the live list, so listeners added after registration are called
                        // too.
                        for (NetworkStateMonitor.ConnectivityListener listener2 : monitor.connectivityListeners) {
                            listener2.onConnectivityChanged();
                        }
                    }
                }
            };

            try {
                // A failure here is reported and swallowed, and the listener below is still added.
                AppGlobals.getContext().registerReceiver(monitor.connectivityReceiver, if2, null, ThreadHelper.InstanceHolder.getInstance().workHandler);
            } catch (Throwable e) {
                try {
                    CrashReporter.getInstance().report(e);
                } catch (Throwable ignored) {
                }
            }
        }

        // Adding the same listener twice is ignored, so it gets one call per broadcast.
        if (!monitor.connectivityListeners.contains(listener)) {
            monitor.connectivityListeners.add(listener);
        }

    }
}
