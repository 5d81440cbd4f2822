// Stand-in for the Google Mobile Ads SDK's PublisherInterstitialAd (no registry serves the SDK):
// the same plain interstitial as InterstitialAd, for Ad Manager ad units.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd extends InterstitialAd {
    public PublisherInterstitialAd(Context context) {
        super(context);
    }
}
