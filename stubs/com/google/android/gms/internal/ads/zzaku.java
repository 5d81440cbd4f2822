package com.google.android.gms.internal.ads;

import android.content.Context;
import android.webkit.WebSettings;

import com.fast.proxy.unblock.personal.vpn.free.network.WebViewCompat;

import java.util.concurrent.Callable;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): applies the ad web view's settings (storage, zoom, cache dir). */
public final class zzaku implements Callable<Boolean> {
    private final WebViewCompat compat;
    private final Context context;
    private final WebSettings settings;

    public zzaku(WebViewCompat compat, Context context, WebSettings settings) {
        this.compat = compat;
        this.context = context;
        this.settings = settings;
    }

    @Override
    public Boolean call() {
        if (context.getCacheDir() != null) {
            settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
            settings.setAppCacheMaxSize(0);
            settings.setAppCacheEnabled(true);
        }
        settings.setDatabasePath(context.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setAllowContentAccess(false);
        return Boolean.TRUE;
    }
}
