// Stand-in for the Toutiao ad network's adapter: the network's SDK can't be had here, so it never
// initializes, initSDK refuses, and no ad of it is loaded.
package net.vallara.ads.adadapter.ToutiaoInterstitialAdapter;

import android.app.Application;
import android.content.Context;

public final class ToutiaoInterstitialAdapter {
    private ToutiaoInterstitialAdapter() {
    }

    public static boolean initSDK(Context context) {
        return false;
    }

    public static void initializeSDK(Application application, Runnable callback) {
    }
}
