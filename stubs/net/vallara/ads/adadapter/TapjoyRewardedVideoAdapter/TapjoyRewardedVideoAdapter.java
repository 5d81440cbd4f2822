// Stand-in for the Tapjoy ad network's adapter: the network's SDK can't be had here, so it never
// initializes, initSDK refuses, and no ad of it is loaded.
package net.vallara.ads.adadapter.TapjoyRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;

public final class TapjoyRewardedVideoAdapter {
    private TapjoyRewardedVideoAdapter() {
    }

    public static boolean initSDK(Context context) {
        return false;
    }

    public static void initializeSDK(Application application, Runnable callback) {
    }

    static boolean gdprConsentGranted;

    public static void updateGdprConsentGranted(boolean granted) {
        gdprConsentGranted = granted;
    }
}
