/*
 * Supplies a Bundle of signals through a ValueFuture.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;

public interface SignalProvider {
    ValueFuture<Bundle> getSignals();
}
