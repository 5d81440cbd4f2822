/*
 * Holds a PublisherInterstitialAd from the SDK and forwards four of its listener events to the
 * InterstitialAd base: opening to notifyShown, impression to reportImpression, leaving the app to
 * handleClick, and closing to onAdClosed2. display() acts only on an ad that has loaded, and
 * recycle() detaches the listener and drops the ad, so nothing is reported after it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * A loaded DFP interstitial: shows the SDK's ad and reports its opening, impression, click and
 * close. Its listener goes on the SDK's ad when it is shown, as the adapter clears the listener on
 * handing the ad over.
 */
public final class InterstitialLoadedAd extends InterstitialAd {
    private PublisherInterstitialAd interstitialAd;

    public InterstitialLoadedAd(AdConfig adConfig, PublisherInterstitialAd interstitialAd) {
        super(adConfig);
        this.interstitialAd = interstitialAd;
    }

    /**
     * Instance initializers run before the constructor body, so the listener already exists by the
     * time display() can use it.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdOpened() {
            notifyShown();
        }

        @Override
        public void onAdImpression() {
            reportImpression();
        }

        @Override
        public void onAdLeftApplication() {
            // A click counts when the ad takes the user out of the app, not on the tap itself.
            handleClick();
        }

        @Override
        public void onAdClosed() {
            onAdClosed2();
        }
    };

    @Override
    public final void display() {
        PublisherInterstitialAd ad = this.interstitialAd;
        // After recycle() the field is null, so display() then does nothing.
        if (ad != null && ad.isLoaded()) {
            ad.setAdListener(adListener);
            ad.show();
        }
    }

    @Override
    public final void recycle() {
        super.recycle();
        // The listener is cleared before the reference is dropped, so later SDK events don't reach
        // a recycled ad.
        if (this.interstitialAd != null) {
            this.interstitialAd.setAdListener(null);
            this.interstitialAd = null;
        }
    }
}
