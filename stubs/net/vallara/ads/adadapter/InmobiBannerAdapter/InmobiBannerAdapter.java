// Stand-in for the Inmobi ad network's adapter: the network's SDK can't be had here, so it never
// initializes, initSDK refuses, and no ad of it is loaded.
package net.vallara.ads.adadapter.InmobiBannerAdapter;

import android.app.Application;
import android.content.Context;

public final class InmobiBannerAdapter {
    private InmobiBannerAdapter() {
    }

    public static boolean initSDK(Context context) {
        return false;
    }

    public static void initializeSDK(Application application, Runnable callback) {
    }
}
