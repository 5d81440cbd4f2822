/*
 * Reuses the express interstitial screen unchanged and only changes which ad callback runs on
 * close: onQuietClosed instead of onUserClosed.
 */
package net.vallara.ads.interstitialad.ExpressInterstitial;

import com.fast.proxy.unblock.personal.vpn.free.network.ExpressInterstitialAd;

/** The quiet express interstitial: the same screen, whose close the ad handles as a click. */
public class AcbExpressInterstitalQuietActivity extends AcbExpressInterstitialActivity {
    @Override
    protected void onClosed(ExpressInterstitialAd ad) {
        ad.onQuietClosed();
    }
}
