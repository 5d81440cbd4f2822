// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd (no registry serves the SDK): a
// plain app-install ad whose assets are made from its ad unit.
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd {
    private final String adUnitId;

    public NativeAppInstallAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "App " + adUnitId;
    }

    public CharSequence getBody() {
        return "App install ad for " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public void destroy() {
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
