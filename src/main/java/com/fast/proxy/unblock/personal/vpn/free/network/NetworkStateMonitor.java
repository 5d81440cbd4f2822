/*
 * A lazily created singleton that holds the connectivity and screen listener lists and their
 * receivers. The register and unregister Runnable tasks change these package-visible fields and
 * the receivers read them; this class itself only supplies the instance.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public final class NetworkStateMonitor {

    List<ConnectivityListener> connectivityListeners = new ArrayList<>();
    BroadcastReceiver connectivityReceiver;
    List<ScreenListener> screenListeners = new ArrayList<>();
    BroadcastReceiver screenReceiver;


    public interface ScreenListener {
        void onScreenChanged();
    }

    public interface ConnectivityListener {
        void onConnectivityChanged();
    }

    private static NetworkStateMonitor instance = null;

    /**
     * Synchronized so that several first calls at once still create a single instance.
     */
    public static synchronized NetworkStateMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkStateMonitor();
        }
        return instance;
    }

    private NetworkStateMonitor() {

    }
}
