// Stand-in for the Chartboost ad network's adapter: the network's SDK can't be had here, so it never
// initializes, initSDK refuses, and no ad of it is loaded.
package net.vallara.ads.adadapter.ChartboostRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;

public final class ChartboostRewardedVideoAdapter {
    private ChartboostRewardedVideoAdapter() {
    }

    public static boolean initSDK(Context context) {
        return false;
    }

    public static void initializeSDK(Application application, Runnable callback) {
    }
}
