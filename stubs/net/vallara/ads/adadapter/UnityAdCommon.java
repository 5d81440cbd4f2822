// Stand-in for the Unity ad network's common settings: the network's SDK can't be had here; it
// keeps the GDPR consent the app hands on.
package net.vallara.ads.adadapter;

public final class UnityAdCommon {
    static boolean gdprConsentGranted;

    private UnityAdCommon() {
    }

    public static void updateGdprConsentGranted(boolean granted) {
        gdprConsentGranted = granted;
    }
}
