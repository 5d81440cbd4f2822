/*
 * Interstitial for fake ads that opens an activity through the application context and answers its
 * callbacks: b closes the ad, p records a click, and q marks it finished.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Intent;

import net.vallara.ads.fake.AcbFakeInterstitialActivity;

public final class FakeInterstitialAd extends InterstitialAd implements AcbFakeInterstitialActivity.a {

    public FakeInterstitialAd(AdConfig config) {
        super(config);
    }

    @Override
    public final void b() {
        onAdClosed2();
    }

    @Override
    public final void display() {
        // Unlike the express interstitial, a failure to start the activity is swallowed without
        // any logging.
        try {
            Intent intent = new Intent(AppGlobals.getContext(), AcbFakeInterstitialActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AcbFakeInterstitialActivity.q(this);
            AppGlobals.getContext().startActivity(intent);
        } catch (Throwable e) {
        }
    }

    @Override
    public final void p() {
        handleClick();
    }

    @Override
    public final void q() {
        onAdFinished();
    }
}
