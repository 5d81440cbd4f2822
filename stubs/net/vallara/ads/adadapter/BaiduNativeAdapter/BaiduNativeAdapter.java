// Stand-in for the Baidu ad network's adapter: the network's SDK can't be had here, so it never
// initializes, initSDK refuses, and no ad of it is loaded.
package net.vallara.ads.adadapter.BaiduNativeAdapter;

import android.app.Application;
import android.content.Context;

public final class BaiduNativeAdapter {
    private BaiduNativeAdapter() {
    }

    public static boolean initSDK(Context context) {
        return false;
    }

    public static void initializeSDK(Application application, Runnable callback) {
    }
}
