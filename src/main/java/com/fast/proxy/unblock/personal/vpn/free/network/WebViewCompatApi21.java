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

    /**
     * No CookieSyncManager is created first here. System uids and failures still give null.
     */
    @Override
    public final CookieManager getCookieManager(Context context) {
        if (isSystemUid()) {
            return null;
        }
        try {
            return CookieManager.getInstance();
        } catch (Throwable th) {
            ServiceLocator.getMediaCache().zza(th, "ApiLevelUtil.getCookieManager");
            return null;
        }
    }

    /**
     * Passes the status code, reason phrase and headers through, which the base version drops.
     */
    @Override
    public final WebResourceResponse createWebResourceResponse(String str, String str2, int i, String str3, Map<String, String> map, InputStream inputStream) {
        return new WebResourceResponse(str, str2, i, str3, map, inputStream);
    }

    @Override
    public final zzaqx createWebViewClient(ResumableView webView, boolean z) {
        return new OverlayWebViewClientApi21(webView, z);
    }
}
