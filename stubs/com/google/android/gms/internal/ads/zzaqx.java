package com.google.android.gms.internal.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fast.proxy.unblock.personal.vpn.free.network.ResumableView;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): the web view client of an ad's web view; it tells when the page is loaded (zzvs), whether position reports are wanted (zzfz), and tells the waiting renderer once the page loads. */
public class zzaqx extends WebViewClient {
    protected final ResumableView webView;
    protected final boolean overlay;
    private boolean loaded;
    private zzabf waiting;
    private int x = -1;
    private int y = -1;

    public zzaqx(ResumableView webView, boolean overlay) {
        this.webView = webView;
        this.overlay = overlay;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loaded = true;
        zzabf renderer = waiting;
        waiting = null;
        if (renderer != null) {
            renderer.zzcd(0);
        }
    }

    public boolean zzvs() {
        return loaded;
    }

    public boolean zzfz() {
        return loaded && !overlay;
    }

    public void zza(zzabf renderer) {
        waiting = renderer;
    }

    public void zza(int x, int y, boolean layout) {
        this.x = x;
        this.y = y;
    }
}
