/*
 * Removes a screen listener from the shared monitor, and unregisters the screen receiver when the
 * list becomes empty.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class ScreenUnregisterTask implements Runnable {
    final NetworkStateMonitor monitor;
    final NetworkStateMonitor.ScreenListener listener;

    public ScreenUnregisterTask(NetworkStateMonitor networkStateMonitor, NetworkStateMonitor.ScreenListener screenListener) {
        monitor = networkStateMonitor;
        listener = screenListener;
    }

    @Override
    public void run() {
        if (monitor.screenListeners.contains(listener)) {
            monitor.screenListeners.remove(listener);
        }

        // This check runs whether or not anything was removed, so any run that ends with an empty
        // list tries to unregister; errors are reported and ignored.
        if (monitor.screenListeners.size() == 0) {
            try {
                AppGlobals.getContext().unregisterReceiver(monitor.screenReceiver);
            } catch (Throwable e) {
                try {
                    CrashReporter.getInstance().report(e);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
