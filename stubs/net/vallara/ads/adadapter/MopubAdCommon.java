// Stand-in for the Mopub ad network's common settings: the network's SDK can't be had here; it
// keeps the GDPR consent the app hands on.
package net.vallara.ads.adadapter;

public final class MopubAdCommon {
    static boolean gdprConsentGranted;

    private MopubAdCommon() {
    }

    public static void updateGdprConsentGranted(boolean granted) {
        gdprConsentGranted = granted;
    }
}
