/*
 * Base of an API-level chain (WebViewCompatApi9, 11, 14, 16, 17, 18, 19 and 21, each extending the
 * previous one) that wraps view, WebView-setting, cookie, download and URI operations. The base
 * gives the oldest behaviour: configure methods return false and change nothing, string getters
 * return "", and numeric getters return fixed values that subclasses replace. Each subclass
 * overrides only what its level changes, and the configureWebSettings overrides call super first,
 * so settings build up down the chain.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.zzaqx;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

@KeepAnnotation
@TargetApi(8)
public class WebViewCompat {

    private WebViewCompat() {
    }

    /**
     * Package-private, so same-package subclasses can construct through it, as WebViewCompatApi9
     * does with super((byte) 0); the byte is ignored.
     */
    WebViewCompat(byte b) {
        this();
    }

    // True for the root and system uids.
    public static boolean isSystemUid() {
        int myUid = android.os.Process.myUid();
        return myUid == 0 || myUid == 1000;
    }

    /**
     * Null gives false without a call; otherwise onResume runs and true is returned. pauseView
     * does the same with onPause.
     */
    public static boolean resumeView(ResumableView webView) {
        if (webView == null)
            return false;
        webView.onResume();
        return true;
    }

    public static boolean pauseView(ResumableView webView) {
        if (webView == null)
            return false;
        webView.onPause();
        return true;
    }

    public ViewGroup.LayoutParams createDefaultLayoutParams() {
        // -2 is WRAP_CONTENT for width and height; WebViewCompatApi19 uses MATCH_PARENT instead.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    public int getDialogThemeId() {
        return 0;
    }

    public int getVersionRank() {
        return 1;
    }

    public void initialize(Context context) {
    }

    public int getMinApiLevel() {
        return 5;
    }

    @SuppressWarnings("deprecation")
    public CookieManager getCookieManager(Context context) {
        // System and root uids get null before any cookie store is touched; otherwise the
        // CookieSyncManager singleton is created before CookieManager.getInstance(), and any
        // Throwable is reported through zza and turned into null.
        if (isSystemUid()) {
            return null;
        }
        try {
            CookieSyncManager.createInstance(context);
            return CookieManager.getInstance();
        } catch (Throwable th) {
            ServiceLocator.getMediaCache().zza(th, "ApiLevelUtil.getCookieManager");
            return null;
        }
    }

    public boolean useSoftwareLayer(View view) {
        return false;
    }

    public boolean useHardwareLayer(View view) {
        return false;
    }

    public int getFeatureLevel() {
        return 0;
    }

    /**
     * Ignores the blur flag and radius and only wraps the bitmap; WebViewCompatApi17 does the
     * blur.
     */
    public Drawable blurBitmap(Context context, Bitmap bitmap, boolean blurEnabled, float blurRadius) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public WebResourceResponse createWebResourceResponse(String mimeType, String textEncoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream inputStream) {
        // The three-argument constructor drops statusCode, reasonPhrase and responseHeaders;
        // WebViewCompatApi21 passes them all.
        return new WebResourceResponse(mimeType, textEncoding, inputStream);
    }

    public zzaqx createWebViewClient(ResumableView webView, boolean z) {
        return new zzaqx(webView, z);
    }

    public String getDefaultUserAgent(Context context) {
        return "";
    }

    public String getSslErrorUrl(SslError sslError) {
        return "";
    }

    public Set<String> getQueryParameterNames(Uri uri) {
        Set<String> set;
        // Opaque URIs such as mailto:x have no query to parse, so an empty set is returned.
        if (uri.isOpaque()) {
            return Collections.emptySet();
        }
        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery == null) {
            return Collections.emptySet();
        }
        // Walk the '&'-separated pairs and keep the decoded part before '='.
        LinkedHashSet names = new LinkedHashSet();
        int pairStart = 0;
        // Example: "a=1&b&a=2" gives the pairs "a=1" (the name ends at '=', index 1), "b" (the
        // next '=', at 7, lies past the '&' at 5, so the name runs to 5) and "a=2". The repeated
        // "a" is dropped, leaving {a, b} in first-seen order. An empty query adds one empty name,
        // and a trailing '&' adds nothing.
        do {
            int pairEnd = encodedQuery.indexOf(38, pairStart);
            if (pairEnd == -1) {
                pairEnd = encodedQuery.length();
            }
            int nameEnd = encodedQuery.indexOf(61, pairStart);
            if (nameEnd > pairEnd || nameEnd == -1) {
                nameEnd = pairEnd;
            }
            names.add(Uri.decode(encodedQuery.substring(pairStart, nameEnd)));
            pairStart = pairEnd + 1;
        } while (pairStart < encodedQuery.length());
        set = Collections.unmodifiableSet(names);
        return set;
    }

    public void setViewBackground(View view, Drawable drawable) {
        // Uses the deprecated setBackgroundDrawable; WebViewCompatApi16 overrides this with
        // setBackground.
        view.setBackgroundDrawable(drawable);
    }

    @SuppressWarnings("deprecation")
    public void removeLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        viewTreeObserver.removeGlobalOnLayoutListener(onGlobalLayoutListener);
    }

    public boolean configureWebSettings(Context context, WebSettings webSettings) {
        return false;
    }

    public boolean configureDownloadRequest(DownloadManager.Request request) {
        return false;
    }

    public boolean configureWindow(Window window) {
        return false;
    }

    public boolean isViewAttached(View view) {
        // 8 is View.GONE: a view with a window token counts as attached, and so does one without a
        // token unless it is GONE. Subclasses from WebViewCompatApi18 on widen or replace this
        // test.
        if (view.getWindowToken() != null || view.getWindowVisibility() != 8)
            return true;
        return false;
    }

}
