// Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback (no registry serves the SDK).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
