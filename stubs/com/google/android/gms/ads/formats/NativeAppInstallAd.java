// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd (no registry serves the SDK): a
// plain app-install ad whose texts are made from its ad unit, with the stand-in's plain pictures.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {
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

    public NativeAd.Image getIcon() {
        return solid(ICON_COLOR);
    }

    public List<NativeAd.Image> getImages() {
        return images();
    }

    /**
     * Does nothing here; in the SDK, destroy releases the ad's resources.
     */
    public void destroy() {
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
