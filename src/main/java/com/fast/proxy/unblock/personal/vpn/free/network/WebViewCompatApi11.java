/*
 * Level-11 step of the WebViewCompat chain: sets view layer types, enables hardware acceleration
 * on windows, configures downloads, uses the platform query-name parser and returns an
 * OverlayWebViewClient.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.zzaku;
import com.google.android.gms.internal.ads.zzaqx;

import java.util.Set;

@TargetApi(11)
public class WebViewCompatApi11 extends WebViewCompatApi9 {

    @Override
    public final boolean useSoftwareLayer(View view) {
        // Sets LAYER_TYPE_NONE, while useHardwareLayer below sets LAYER_TYPE_SOFTWARE; both return
        // true after the change.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        return true;
    }

    @Override
    public final boolean useHardwareLayer(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return true;
    }

    @Override
    public zzaqx createWebViewClient(ResumableView webView, boolean overlay) {
        return new OverlayWebViewClient(webView, overlay);
    }

    @Override
    public final Set<String> getQueryParameterNames(Uri uri) {
        return uri.getQueryParameterNames();
    }

    @Override
    public final boolean configureDownloadRequest(DownloadManager.Request request) {
        request.allowScanningByMediaScanner();
        // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, which keeps the notification after the
        // download ends.
        request.setNotificationVisibility(1);
        return true;
    }

    @Override
    public boolean configureWebSettings(final Context context, final WebSettings webSettings) {
        super.configureWebSettings(context, webSettings);
        // The inherited call changes nothing and its false is discarded; the result comes from
        // zzaku run through ThreadSafeRunner.callSafely, and a null Boolean there would throw on
        // unboxing.
        return ThreadSafeRunner.callSafely(context, new zzaku(this, context, webSettings)).booleanValue();
    }

    @Override
    public final boolean configureWindow(Window window) {
        // Hardware-accelerated window flag.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return true;
    }

}
