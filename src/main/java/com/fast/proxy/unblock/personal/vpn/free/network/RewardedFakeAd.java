/*
 * Rewarded adapter for fake ads, driven by the fake interstitial activity's callbacks: b logs
 * ad_close, p tracks a click, and q tracks the show, then logs ad_reward.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Random;

import net.vallara.ads.fake.AcbFakeInterstitialActivity;

public final class RewardedFakeAd extends RewardedAdAdapter implements AcbFakeInterstitialActivity.a {

    public RewardedFakeAd(AdConfig request) {
        super(request);
    }

    @Override
    public final void b() {
        AdEventTracker.logEvent("ad_close", AdEventTracker.buildParams(getRequest()), 1);
    }

    @Override
    public final void p() {
        trackClick();
    }

    @Override
    public final void q() {
        trackShown();
        if (listener != null) {
            int maxCoins = getRequest().rewardMaxCoins;
            int minCoins = getRequest().rewardMinCoins;
            // nextInt needs a positive bound, so the draw is skipped when the two coin limits are
            // equal and would throw if min exceeded max.
            if (maxCoins != minCoins) {
                new Random().nextInt(maxCoins - minCoins);
            }
        }
        AdEventTracker.logEvent("ad_reward", AdEventTracker.buildParams(getRequest()), 1);
    }
}
