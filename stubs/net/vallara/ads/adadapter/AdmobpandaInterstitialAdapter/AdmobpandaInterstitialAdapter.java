// Stand-in for the Admobpanda ad network's adapter: the network's SDK can't be had here, so it never
// initializes, initSDK refuses, and no ad of it is loaded.
package net.vallara.ads.adadapter.AdmobpandaInterstitialAdapter;

import android.app.Application;
import android.content.Context;

public final class AdmobpandaInterstitialAdapter {
    private AdmobpandaInterstitialAdapter() {
    }

    public static boolean initSDK(Context context) {
        return false;
    }

    public static void initializeSDK(Application application, Runnable callback) {
    }
}
