// Stand-in for the Vungle ad network's common settings: the network's SDK can't be had here; it
// keeps the GDPR consent the app hands on.
package net.vallara.ads.adadapter;

public final class VungleAdCommon {
    static boolean gdprConsentGranted;

    private VungleAdCommon() {
    }

    public static void updateGdprConsentGranted(boolean granted) {
        gdprConsentGranted = granted;
    }
}
