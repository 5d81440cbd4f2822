/*
 * Runnable that reports success to the callback, used by loadResources when no icon or image needs
 * downloading.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class LoadedNotifier implements Runnable {
    final AdAdapter adAdapter;
    final AdAdapter.LoadCallback callback;

    LoadedNotifier(final AdAdapter adAdapter, final AdAdapter.LoadCallback callback) {
        super();
        this.adAdapter = adAdapter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onLoaded(adAdapter);
    }
}
