/*
 * Sends a stored Bundle through the requester's client on whatever thread runs this task and hands
 * the outcome to a completer, either the reply or the IOException.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;

import java.io.IOException;

final class BundleFetchTask implements Runnable {
    private final TaskCompleter completer;
    private final Bundle bundle;
    private final BundleRequester requester;

    BundleFetchTask(BundleRequester task, Bundle bundle, TaskCompleter completer) {
        this.requester = task;
        this.bundle = bundle;
        this.completer = completer;
    }

    @Override
    public final void run() {
        BundleRequester task = this.requester;
        Bundle bundle = this.bundle;
        TaskCompleter completer = this.completer;
        // Only IOException goes to the completer; any unchecked exception escapes run and leaves
        // the completer unset.
        try {
            completer.setResult(task.client.send(bundle));
        } catch (IOException e) {
            completer.setException(e);
        }
    }
}
