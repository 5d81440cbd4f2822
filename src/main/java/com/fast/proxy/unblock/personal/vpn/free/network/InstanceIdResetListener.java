/*
 * Reacts to a reset event by checking the wrapped FirebaseInstanceId.a state and, if the check
 * passes, calling FirebaseInstanceId.d on that state's outer instance.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.firebase.iid.FirebaseInstanceId;

public final class InstanceIdResetListener implements ResetListener {
    private final FirebaseInstanceId.a state;

    public InstanceIdResetListener(FirebaseInstanceId.a state) {
        this.state = state;
    }

    @Override
    public final void onComplete(ResetEvent resetEvent) {
        FirebaseInstanceId.a state = this.state;
        // Holding the state's own lock keeps the check and the call together, so other code
        // synchronized on the same object cannot run between them.
        synchronized (state) {
            if (state.q()) {
                FirebaseInstanceId.d(state.this$0);
            }
        }
    }
}
