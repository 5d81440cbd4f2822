/*
 * Last level of the chain: a Material alert dialog theme, a cookie manager without
 * CookieSyncManager, a full-status WebResourceResponse and the Api21 overlay client.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.google.android.gms.internal.ads.zzaqx;

import java.io.InputStream;
import java.util.Map;

@TargetApi(21)
public final class WebViewCompatApi21 extends WebViewCompatApi19 {

    @Override
    public final int getDialogThemeId() {
        return android.R.style.Theme_Material_Dialog_Alert;
    }

    @Override
    public final CookieManager getCookieManager(Context context) {
        // Same uid guard and failure path as the base, but CookieManager.getInstance() is called
        // directly with no CookieSyncManager set-up.
        if (isSystemUid()) {
            return null;
        }
        try {
            return CookieManager.getInstance();
        } catch (Throwable throwable) {
            ServiceLocator.getMediaCache().zza(throwable, "ApiLevelUtil.getCookieManager");
            return null;
        }
    }

    @Override
    public final WebResourceResponse createWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        // All six values reach the platform constructor, so status code, reason phrase and headers
        // are kept, unlike the base three-argument form.
        return new WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }

    @Override
    public final zzaqx createWebViewClient(ResumableView webView, boolean overlay) {
        return new OverlayWebViewClientApi21(webView, overlay);
    }
}
