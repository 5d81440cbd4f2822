/*
 * Keeps one billing binder and queues callers while a bind is under way. connect answers at once
 * when a service is held. Otherwise it queues the callback and binds only if no bind is pending.
 * deliver hands the service, or null with an error, to every queued callback.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Binds the store's billing service once and hands it to each caller of connect, or a
 * service_unavailable CoreError when it can't be bound. Callbacks run on the main thread.
 */
public final class BillingConnection implements ServiceConnection {
    public final Context context;
    private BillingService service;
    private boolean binding;
    private final ArrayList<ResultCallback> waiting = new ArrayList<>();

    public BillingConnection(Context context) {
        this.context = context;
    }

    public static Intent createIntent() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return intent;
    }

    public void connect(ResultCallback callback) {
        if (service != null) {
            callback.onResult(service, null);
            return;
        }
        waiting.add(callback);
        // A caller that arrives during a bind only waits in the queue, so one bindService call
        // serves them all.
        if (binding) {
            return;
        }
        binding = true;
        boolean bound;
        try {
            bound = context.bindService(createIntent(), this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        // When the bind returns false or throws, no connection callback will come, so every waiter
        // is failed now.
        if (!bound) {
            deliver(null);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        deliver(BillingService.Stub.asInterface(binder));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the reference is dropped; binding is already false, so the next connect binds
        // again.
        service = null;
    }

    private void deliver(BillingService connected) {
        service = connected;
        binding = false;
        CoreError error = connected == null ? new CoreError("service_unavailable", "Billing Service Unavailable") : null;
        // The queue is copied and cleared before the loop, so a callback that calls connect again
        // adds to a fresh queue and not to the list being iterated.
        ArrayList<ResultCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (ResultCallback callback : callbacks) {
            callback.onResult(connected, error);
        }
    }
}
