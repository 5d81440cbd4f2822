package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * A native ad that an interstitial placement received, kept as an interstitial. Showing it needs
 * the native interstitial screen of the ad screens; until one is there, display shows nothing.
 */
public final class NativeInterstitialAd extends InterstitialAd {
    public final AdAdapter nativeAd;

    public NativeInterstitialAd(AdConfig config, AdAdapter nativeAd) {
        super(config);
        this.nativeAd = nativeAd;
    }

    @Override
    public final void display() {
    }

    @Override
    public final void destroy() {
        nativeAd.destroy();
        super.destroy();
    }
}
