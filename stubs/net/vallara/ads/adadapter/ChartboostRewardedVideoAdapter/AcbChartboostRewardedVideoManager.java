// Stand-in for the Chartboost rewarded video manager: the network's SDK can't be had here; it
// keeps the GDPR consent the app hands on.
package net.vallara.ads.adadapter.ChartboostRewardedVideoAdapter;

public final class AcbChartboostRewardedVideoManager {
    private static final AcbChartboostRewardedVideoManager INSTANCE = new AcbChartboostRewardedVideoManager();
    private boolean gdprConsentGranted;

    public static AcbChartboostRewardedVideoManager getInstance() {
        return INSTANCE;
    }

    public void updateGdprConsentGranted(boolean granted) {
        gdprConsentGranted = granted;
    }
}
