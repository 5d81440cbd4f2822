// Stand-in for the Google Mobile Ads SDK's NativeContentAd (no registry serves the SDK): a plain
// native ad whose assets are made from its ad unit.
package com.google.android.gms.ads.formats;

public class NativeContentAd {
    private final String adUnitId;

    public NativeContentAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "Ad " + adUnitId;
    }

    public CharSequence getBody() {
        return "Native content ad for " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public void destroy() {
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
