// Stand-in for the Google Mobile Ads SDK's NativeContentAd (no registry serves the SDK): a plain
// native ad whose texts are made from its ad unit, with the stand-in's plain pictures.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd extends NativeAd {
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

    public NativeAd.Image getLogo() {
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

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
