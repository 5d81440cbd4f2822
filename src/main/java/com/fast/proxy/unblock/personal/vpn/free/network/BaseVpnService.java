/*
 * Runs at most one VpnEngine at a time and passes the engine's state reports to the notification
 * and to remote callbacks. onCreate registers the service with VpnStatusNotifier, and onDestroy
 * stops the engine before it unregisters. startVpn and disconnect share the service's monitor
 * while they swap or clear the engine.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.net.VpnService;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.tormerio.vpn.openvpn.core.ConnectionStatus;
import com.tormerio.vpn.openvpn.core.VpnEngine;

/**
 * The tunnel service's base: it keeps the foreground notification, runs the engine for a profile,
 * keeps the connection status and passes each change on to the registered callbacks.
 */
public abstract class BaseVpnService extends VpnService implements VpnStatusNotifier.StateListener {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "vpn_status";

    /**
     * RemoteCallbackList drops a callback on its own when that callback's process dies.
     */
    final RemoteCallbackList<VpnStateCallback> callbacks = new RemoteCallbackList<>();
    volatile ConnectionStatus status = ConnectionStatus.LEVEL_NOT_CONNECTED;
    private String statusMessage = "";
    /**
     * Set only by the foreground start and never cleared; until then, state changes leave the
     * notification alone.
     */
    private boolean foreground;
    private VpnEngine engine;

    @Override
    public void onCreate() {
        super.onCreate();
        VpnStatusNotifier.addListener(this);
    }

    @Override
    public void onDestroy() {
        // The engine is stopped while the listener is still registered. kill then unregisters
        // every callback, so later broadcasts reach none of them.
        disconnect();
        VpnStatusNotifier.removeListener(this);
        callbacks.kill();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "ACTION_START_FOREGROUND".equals(intent.getAction())) {
            startForeground(NOTIFICATION_ID, buildNotification());
            foreground = true;
            return START_STICKY;
        }
        // Any other intent, including a null one, neither moves the service to the foreground nor
        // asks for a restart.
        return START_NOT_STICKY;
    }

    /** Runs the engine for the profile, replacing any running one; called off the main thread. */
    protected void startVpn(VpnProfile profile) {
        // The engine is created before the lock is taken, so the lock is held only for the swap.
        VpnEngine newEngine = new VpnEngine();
        synchronized (this) {
            if (engine != null) {
                engine.stop();
            }
            engine = newEngine;
        }
        // start runs outside the lock, so a slow start does not hold up disconnect.
        newEngine.start(profile);
    }

    public synchronized void disconnect() {
        if (engine != null) {
            engine.stop();
            engine = null;
        }
    }

    @Override
    public void onStateChanged(String state, String msg, ConnectionStatus level) {
        status = level;
        // Both values are set before the notification is built, because buildNotification reads
        // statusMessage.
        statusMessage = msg;
        if (foreground) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification());
        }
        // A RemoteCallbackList allows only one broadcast at a time, so concurrent state changes
        // wait here.
        synchronized (callbacks) {
            int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    callbacks.getBroadcastItem(i).onVpnStateChanged(level, state, msg);
                } catch (RemoteException e) {
                    // A failed callback is only logged; the remaining callbacks still get the
                    // change.
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.vpn_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        VpnProfile profile = VpnStatusNotifier.getProfile();
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(profile != null && profile.remotes.length > 0 ? profile.remotes[0].name : getString(R.string.app_name))
                .setContentText(statusMessage)
                .setOngoing(true)
                .build();
    }
}
