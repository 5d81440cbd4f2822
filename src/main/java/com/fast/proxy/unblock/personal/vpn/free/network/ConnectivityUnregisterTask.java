/*
 * Removes a connectivity listener from the shared monitor, and unregisters the receiver when no
 * listeners remain.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class ConnectivityUnregisterTask implements Runnable {
    final NetworkStateMonitor monitor;
    final NetworkStateMonitor.ConnectivityListener listener;

    public ConnectivityUnregisterTask(NetworkStateMonitor networkStateMonitor, NetworkStateMonitor.ConnectivityListener connectivityListener) {
        monitor = networkStateMonitor;
        listener = connectivityListener;
    }

    @Override
    public void run() {
        if (monitor.connectivityListeners.contains(listener)) {
            monitor.connectivityListeners.remove(listener);
        }
        // This check runs whether or not a listener was removed, so any run that leaves the list
        // empty tries to unregister.
        if (monitor.connectivityListeners.size() == 0) {
            // Any error from unregistering is reported and then ignored.
            try {
                AppGlobals.getContext().unregisterReceiver(monitor.connectivityReceiver);
            } catch (Throwable e) {
                try {
                    CrashReporter.getInstance().report(e);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
