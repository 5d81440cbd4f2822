// Stand-in for the Google Mobile Ads SDK's RewardedAd (no registry serves the SDK, and no ad
// network can be reached here): load fills each request naming an ad unit with a plain rewarded
// ad, on the main looper.
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

/**
 * Unlike the SDK's RewardedAd, it has no show method, so a loaded ad cannot be shown.
 */
public final class RewardedAd {
    private final String adUnitId;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static void load(Context context, final String adUnitId, final AdRequest request, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId) || request == null) {
                    callback.onAdFailedToLoad(1);
                } else {
                    callback.onAdLoaded(new RewardedAd(adUnitId));
                }
            }
        });
    }
}
