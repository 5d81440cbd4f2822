/*
 * Holds the context, event and logger that EventSender reads when it builds and posts a stats
 * payload, and it receives the outcome through deliver.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Handler;

final class EventReporter {
    final Context context;
    final PurchaseEvent event;
    final Logger3 logger;
    private final Marker pendingRequest;
    Handler handler;

    EventReporter(Context context, PurchaseEvent event) {
        this.context = context;
        this.event = event;
        this.pendingRequest = null;
        this.logger = new Logger3(context, this.getClass().getSimpleName());
    }

    final void deliver(final CoreError error) {
        if (this.pendingRequest != null && this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                }
            });
        }

    }

    /**
     * Wraps the key and message in a CoreError and attaches any server body under "response"
     * before passing it to deliver.
     */
    final void deliverError(String key, String message, Object response) {
        CoreError error = new CoreError(key, message);
        if (response != null) {
            error.putUserInfo("response", response);
        }

        this.deliver(error);
    }
}
