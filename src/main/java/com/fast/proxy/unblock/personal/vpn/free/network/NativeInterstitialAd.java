/*
 * display starts the native interstitial activity with new-task and single-top flags and reports
 * any throwable to the crash reporter, so nothing escapes. onUserClosed passes the close on
 * through the base class's onAdClosed2. destroy releases the wrapped native ad before the base
 * class's own cleanup runs.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Intent;

import net.vallara.ads.interstitialad.NativeInterstitial.AcbNativeInterstitialActivity;

/**
 * A native ad that an interstitial placement received, kept as an interstitial. display shows it
 * on the native interstitial screen, started from the app's context as the other ad screens are.
 */
public final class NativeInterstitialAd extends InterstitialAd {
    public final AdAdapter nativeAd;

    public NativeInterstitialAd(AdConfig config, AdAdapter nativeAd) {
        super(config);
        this.nativeAd = nativeAd;
    }

    @Override
    public final void display() {
        try {
            Intent intent = new Intent(AppGlobals.getContext(), AcbNativeInterstitialActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AcbNativeInterstitialActivity.q(this);
            AppGlobals.getContext().startActivity(intent);
        } catch (Throwable e) {
            // Reporting can itself throw; that second throwable is dropped, so display never
            // throws.
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable e2) {
            }
        }
    }

    public final void onUserClosed() {
        onAdClosed2();
    }

    @Override
    public final void destroy() {
        nativeAd.destroy();
        super.destroy();
    }
}
