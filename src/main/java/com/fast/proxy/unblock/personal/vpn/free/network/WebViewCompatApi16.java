/*
 * Level-16 step: switches to the non-deprecated background and layout-listener calls and blocks
 * file-URL access in web settings.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;

@TargetApi(16)
public class WebViewCompatApi16 extends WebViewCompatApi14 {

    @Override
    public final void setViewBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    @Override
    public final void removeLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public boolean configureWebSettings(Context context, WebSettings webSettings) {
        // The Api11 settings run first through super; the file-URL restrictions follow, and true
        // is returned whatever super reported.
        super.configureWebSettings(context, webSettings);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        return true;
    }
}
