// Stand-in for the Unity ad network's adapter: the network's SDK can't be had here, so it never
// initializes, initSDK refuses, and no ad of it is loaded.
package net.vallara.ads.adadapter.UnityRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;

public final class UnityRewardedVideoAdapter {
    private UnityRewardedVideoAdapter() {
    }

    public static boolean initSDK(Context context) {
        return false;
    }

    public static void initializeSDK(Application application, Runnable callback) {
    }
}
