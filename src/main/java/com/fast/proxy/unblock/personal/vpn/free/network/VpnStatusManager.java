/*
 * Holds the latest VPN connection status and passes each change to registered listeners on their
 * own Handler threads. The singleton binds to VpnConnectService when it is constructed. Once
 * connected, it pushes the service's current status and then registers statusCallback, and both
 * routes feed notifyStatusChanged. notifyStatusChanged stores the state and posts it to every
 * listener. addListener replays the stored state to a new listener once the state is no longer
 * UNKNOWN_LEVEL, so a listener added at any time sees the current state.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.tormerio.vpn.openvpn.core.ConnectionStatus;

import java.util.HashMap;
import java.util.Map;

public final class VpnStatusManager {

    /**
     * Listeners get the status and message only; the detail string is stored but not passed on.
     */
    public interface StatusListener {
        void onStatusChanged(ConnectionStatus status, String message);
    }

    public static final class SingletonHolder {
        /**
         * The instance is created when SingletonHolder is first used, so the service binding in
         * the constructor happens on the first getInstance call.
         * AppInitApplication.getAppContext() must already return a context by then.
         */
        private static final VpnStatusManager instance = new VpnStatusManager();

        public static VpnStatusManager getInstance() {
            return instance;
        }
    }

    /**
     * Maps each listener to the Handler that runs its callbacks. The synchronized methods guard it
     * with this object's monitor.
     */
    private final Map<StatusListener, Handler> listeners = new HashMap<>();

    final VpnStateCallback statusCallback;

    /**
     * Stays UNKNOWN_LEVEL until the service first reports; addListener checks this to decide
     * whether there is a state to replay.
     */
    ConnectionStatus status = ConnectionStatus.UNKNOWN_LEVEL;
    String statusMessage = "";
    private String statusDetail = "";

    private VpnStatusManager() {
        final Context context = AppInitApplication.getAppContext();
        // Every state report from the service goes through notifyStatusChanged.
        statusCallback = new VpnStateCallback.Stub() {
            @Override
            public final void onVpnStateChanged(ConnectionStatus status, String msg, String detail) {
                notifyStatusChanged(status, msg, detail);
            }

        };
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                PowerVpnService api = PowerVpnService.Stub.asInterface(iBinder);
                try {
                    // The current status is pushed before the callback is registered, so listeners
                    // get a state even if no change follows. A RemoteException from either call is
                    // only printed.
                    notifyStatusChanged(api.getConnectionStatus(), "", "");
                    api.registerCallback(statusCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {

            }

        };
        Intent intent = new Intent(context, VpnConnectService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public synchronized void removeListener(StatusListener listener) {
        listeners.remove(listener);
    }

    public synchronized void addListener(final StatusListener listener, Handler h) {
        // A listener that is already present keeps its first Handler, and adding it again does
        // nothing, including no replay.
        if (!listeners.containsKey(listener)) {
            listeners.put(listener, h);

            // Deliver the current state right away once it is known.
            if (status != ConnectionStatus.UNKNOWN_LEVEL) {
                // On the Handler's own looper the listener is called at once, while the lock is
                // held. Otherwise the call is posted, and the posted run reads the fields when it
                // runs, so it delivers whatever state is current at that time.
                if (h.getLooper() == Looper.myLooper()) {
                    listener.onStatusChanged(status, statusMessage);
                } else {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStatusChanged(status, statusMessage);
                        }
                    });
                }
            }
        }
    }

    synchronized void notifyStatusChanged(final ConnectionStatus status, final String message, final String detail) {
        StringBuilder sb = new StringBuilder();
        sb.append("notifyVpnStatusChanged, ");
        sb.append(status);
        sb.append(", ");
        sb.append(message);
        sb.append(", ");
        sb.append(detail);
        this.status = status;
        this.statusMessage = message;
        this.statusDetail = detail;
        // Each callback is posted to its listener's Handler, even on the same thread, so listeners
        // run outside the lock. The final parameters make each runnable deliver this call's
        // status. A listener removed after posting still receives the update that was already
        // posted.
        Map<StatusListener, Handler> temp = new HashMap<>(listeners);

        for (final StatusListener listener : temp.keySet()) {
            Handler h = temp.get(listener);
            h.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStatusChanged(status, message);
                }
            });
        }
    }

}
