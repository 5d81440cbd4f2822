/*
 * Tracks a bound service and reports connect and disconnect to a Listener through a Handler. The
 * connected flag decides every notification: a connect is reported only on a false-to-true change.
 * binderDied and onServiceDisconnected each report only on a true-to-false change, so a death
 * followed by a disconnect callback notifies once. handler must be set whenever listener is set,
 * because each notification is posted to it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceBinder {
    public final Context context;
    public IBinder binder;
    /**
     * Atomic so that the connection callbacks and binderDied, which can run on different threads,
     * agree on a single transition.
     */
    public AtomicBoolean connected = new AtomicBoolean(false);
    public Listener listener;
    public Handler handler;

    public interface Listener {
        void onConnected(IBinder binder);

        void onDisconnected();
    }

    public ServiceBinder(Context context) {
        this.context = context;
    }

    public void notifyConnected() {
        // A second connect while already connected does nothing. With no listener set, the flag
        // still flips to true.
        if (connected.compareAndSet(false, true) && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected(binder);
                }
            });
        }
    }

    IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Logger3.printLog(context, Log.DEBUG, "service died, thread:" + Thread.currentThread().getName());
            if (connected.compareAndSet(true, false)) {
                try {
                    // Exceptions from unlinking are ignored so that the binder is still cleared
                    // and the listener still told.
                    binder.unlinkToDeath(deathRecipient, 0);
                } catch (Exception e) {
                    // Ignored
                }
                binder = null;
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDisconnected();
                        }
                    });
                }
            }
        }
    };

    public ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // Linking comes before storing the binder and notifying. linkToDeath throws if the
                // service has already died; the error is then logged and the connection is never
                // reported.
                binder.linkToDeath(deathRecipient, 0);

                ServiceBinder.this.binder = binder;

                notifyConnected();

            } catch (Exception e) {
                e.printStackTrace();
                Logger3.printLog(context, Log.DEBUG, "err:" + e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger3.printLog(context, Log.DEBUG, "ComponentName:" + name + " thread:" + Thread.currentThread().getName());
            // Same cleanup as binderDied. Whichever of the two runs first wins the
            // compare-and-set, and the other returns without notifying.
            if (connected.compareAndSet(true, false)) {
                try {
                    binder.unlinkToDeath(deathRecipient, 0);
                } catch (Exception e) {
                    // Ignored
                }
                binder = null;
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDisconnected();
                        }
                    });
                }
            }
        }
    };
}
