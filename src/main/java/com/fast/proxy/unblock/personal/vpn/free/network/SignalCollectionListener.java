/*
 * Callback that receives a HashSet of zzajj signals when they are ready.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzajj;

import java.util.HashSet;

public interface SignalCollectionListener {
    void onSignalsReady(HashSet<zzajj> signalHashSet);
}
