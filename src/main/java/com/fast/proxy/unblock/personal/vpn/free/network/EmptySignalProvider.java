/*
 * SignalProvider that returns FutureUtils.immediateFuture of a new empty Bundle on every call.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;

@KeepAnnotation
public final class EmptySignalProvider implements SignalProvider {
    @Override
    public final ValueFuture<Bundle> getSignals() {
        return FutureUtils.immediateFuture(new Bundle());
    }
}
