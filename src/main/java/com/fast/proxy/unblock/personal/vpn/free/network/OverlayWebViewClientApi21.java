/*
 * Subclasses OverlayWebViewClient without changes and forwards both constructor arguments, so the
 * two types can be told apart.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The ad web view client used from API 21.
 */
public class OverlayWebViewClientApi21 extends OverlayWebViewClient {
    public OverlayWebViewClientApi21(ResumableView webView, boolean overlay) {
        super(webView, overlay);
    }
}
