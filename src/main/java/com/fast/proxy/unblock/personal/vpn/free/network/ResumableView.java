/*
 * Callers drive the view's lifecycle through onResume, onPause, stopLoading and destroy; zzc takes
 * the MIME type together with the body and base URL.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzaqx;

/**
 * A view that can be paused, resumed and destroyed (the ads web view), with its web view client
 * (zzud, zzuf) and zzc, which loads a body under a base URL.
 */
public interface ResumableView {
    void onResume();

    void onPause();

    void destroy();

    void stopLoading();

    zzaqx zzud();

    zzaqx zzuf();

    void zzc(String baseUrl, String body, String mimeType);
}
