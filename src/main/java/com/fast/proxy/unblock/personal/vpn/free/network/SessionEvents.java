/*
 * Routes session start and end broadcasts to listeners, and keeps listeners for any other action
 * in a separate registry. Adding a listener for either session action lazily registers one
 * broadcast receiver on the global context. That receiver looks up the listeners for the received
 * action and dispatches to them. Removing a listener clears it from both registries, and the
 * receiver is unregistered once no session listeners remain. Both public methods are synchronized
 * on the class, so receiver creation and teardown do not interleave.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class SessionEvents {
    /**
     * Holds listeners for actions other than the two session actions; nothing in this file
     * dispatches to it.
     */
    private static final ListenerRegistry globalListeners = new ListenerRegistry();
    private static final ListenerRegistry sessionListeners = new ListenerRegistry();

    private static BroadcastReceiver receiver;

    public static synchronized void addListener(String action, SessionListener sessionListener) {
        if (!"net.acb.diverse.session.SESSION_START".equals(action) && !"net.acb.diverse.session.SESSION_END".equals(action)) {
            globalListeners.addListener(action, sessionListener);
        } else {
            // Only one receiver exists at a time; later session listeners just join the registry.
            if (receiver == null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("net.acb.diverse.session.SESSION_START");
                intentFilter.addAction("net.acb.diverse.session.SESSION_END");
                receiver = new BroadcastReceiver() {
                    @Override
                    public final void onReceive(Context context, Intent intent) {
                        ListenerRegistry listenerRegistry = sessionListeners;
                        String action = intent.getAction();
                        ListenerRegistry.ActionListeners first = null;
                        Logger2.debug(action + " " + null);
                        synchronized (listenerRegistry.listenersByAction) {
                            first = listenerRegistry.listenersByAction.get(action);
                        }
                        if (first != null) {
                            first.dispatch(action);
                        }
                    }
                };
                // From Android 13 on, the receiver is registered as not exported, so other apps'
                // broadcasts are not delivered to it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    AppGlobals.getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    AppGlobals.getContext().registerReceiver(receiver, intentFilter);
                }
            }
            sessionListeners.addListener(action, sessionListener);
        }
    }

    public static synchronized void removeListener(SessionListener sessionListener) {
        globalListeners.removeListener(sessionListener);
        sessionListeners.removeListener(sessionListener);
        if (receiver != null && sessionListeners.isEmpty()) {
            try {
                AppGlobals.getContext().unregisterReceiver(receiver);
                receiver = null;
            } catch (IllegalArgumentException e) {
                try {
                    CrashReporter.getInstance().recordException(e);
                } catch (Throwable th) {
                }
            }
        }
    }
}
