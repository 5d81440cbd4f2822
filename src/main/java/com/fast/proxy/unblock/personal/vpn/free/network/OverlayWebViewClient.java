/*
 * Hands the web view and the overlay flag straight to zzaqx and adds no behaviour of its own.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzaqx;

/**
 * The ad web view client used from API 11.
 */
public class OverlayWebViewClient extends zzaqx {
    public OverlayWebViewClient(ResumableView webView, boolean overlay) {
        super(webView, overlay);
    }
}
