/*
 * Holds one ad slot's context, request info and web view. On construction it submits an
 * AdInfoCallable for the slot to a shared single-thread executor. buildUrl then adds the client
 * and ms query parameters to the base URL when their values are present.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.zzang;
import com.google.android.gms.internal.ads.zzci;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One search-style ad slot: its request settings, the web view it loads into, and the click
 * signals, collected in the background (AdInfoCallable) and added to the ad URL by buildUrl.
 */
public class AdHolder {
    /**
     * The executor is static and single-threaded, so signal collection for every holder runs one
     * at a time, in submission order.
     */
    private static final ExecutorService SIGNALS = Executors.newSingleThreadExecutor();

    final Context context;
    final zzang adRequestInfo;
    final WebView webView;
    private final String baseUrl;
    final Future<zzci> signalsFuture;
    zzci signals;

    public AdHolder(Context context, zzang adRequestInfo, WebView webView, String baseUrl) {
        this.context = context;
        this.adRequestInfo = adRequestInfo;
        this.webView = webView;
        this.baseUrl = baseUrl;
        this.signalsFuture = SIGNALS.submit(new AdInfoCallable(this));
    }

    String buildUrl() {
        Uri.Builder url = Uri.parse(baseUrl).buildUpon();
        if (adRequestInfo.zzcw != null) {
            url.appendQueryParameter("client", adRequestInfo.zzcw);
        }
        // When signals is not set, the URL is built without ms.
        if (signals != null) {
            url.appendQueryParameter("ms", signals.zzaa().getSignal(context));
        }
        return url.build().toString();
    }
}
