/*
 * First concrete level: a public constructor over WebViewCompat's package one, version rank 7,
 * feature level 6, and download requests that show a running notification.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.TargetApi;
import android.app.DownloadManager;

@TargetApi(9)
public class WebViewCompatApi9 extends WebViewCompat {

    public WebViewCompatApi9() {
        super((byte) 0);
    }

    @Override
    public final int getVersionRank() {
        return 7;
    }

    @Override
    public final int getFeatureLevel() {
        return 6;
    }

    @Override
    public boolean configureDownloadRequest(DownloadManager.Request request) {
        request.setShowRunningNotification(true);
        return true;
    }
}
