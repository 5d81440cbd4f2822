/*
 * Level-14 step: dialog theme id 1 instead of 0, and the SSL error URL read from SslError.getUrl()
 * instead of "".
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.TargetApi;
import android.net.http.SslError;

@TargetApi(14)
public class WebViewCompatApi14 extends WebViewCompatApi11 {

    @Override
    public int getDialogThemeId() {
        return 1;
    }

    @Override
    public final String getSslErrorUrl(SslError sslError) {
        return sslError.getUrl();
    }
}
