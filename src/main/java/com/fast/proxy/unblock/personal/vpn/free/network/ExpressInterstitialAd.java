/*
 * Wraps an ExpressAd as an interstitial that is shown by launching an activity from the
 * application context. display opens the regular activity, and show2 opens the quiet one, ignoring
 * the activity passed in. onUserClosed reports a close, while onQuietClosed reports a click
 * instead. destroy releases the wrapped express ad before the base class cleanup.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.Intent;

import net.vallara.ads.interstitialad.ExpressInterstitial.AcbExpressInterstitalQuietActivity;
import net.vallara.ads.interstitialad.ExpressInterstitial.AcbExpressInterstitialActivity;

public final class ExpressInterstitialAd extends InterstitialAd {

    public ExpressAd expressAd;

    public ExpressInterstitialAd(AdConfig request, ExpressAd ad) {
        super(request);
        expressAd = ad;
    }

    private void launchActivity(Class c) {
        try {
            Intent intent = new Intent(AppGlobals.getContext(), c);
            // NEW_TASK is needed to start an activity from a non-activity context, and SINGLE_TOP
            // reuses an instance already on top rather than stacking another; any failure is
            // logged, not rethrown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AcbExpressInterstitialActivity.q(this);
            AppGlobals.getContext().startActivity(intent);
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().logException(e);
            } catch (Throwable e2) {
            }
        }
    }

    @Override
    public final void display() {
        launchActivity(AcbExpressInterstitialActivity.class);
    }

    public final void onUserClosed() {
        Logger2.infoWithTag("AcbExpressInterstitialAd", "user closed the Ad");
        onAdClosed2();
    }

    @Override
    public final void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        super.destroy();
    }

    @Override
    public final void show2(Activity activity) {
        launchActivity(AcbExpressInterstitalQuietActivity.class);
    }

    public final void onQuietClosed() {
        handleClick();
    }
}
