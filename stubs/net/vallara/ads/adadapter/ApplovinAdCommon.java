// Stand-in for the Applovin ad network's common settings: the network's SDK can't be had here; it
// keeps the GDPR consent the app hands on.
package net.vallara.ads.adadapter;

public final class ApplovinAdCommon {
    static boolean gdprConsentGranted;

    private ApplovinAdCommon() {
    }

    public static void updateGdprConsentGranted(boolean granted) {
        gdprConsentGranted = granted;
    }
}
