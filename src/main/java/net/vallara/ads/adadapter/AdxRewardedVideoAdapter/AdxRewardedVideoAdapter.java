/*
 * Reuses DfpRewardedVideoAdapter's loading unchanged. It overrides only the gating: loads wait for
 * the shared Google initializer, the config gets this adapter's own position values, and SDK
 * checks and setup defer to the parent probe and the shared initializer on the worker handler.
 */
package net.vallara.ads.adadapter.AdxRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;

import com.fast.proxy.unblock.personal.vpn.free.network.AdConfig;
import com.fast.proxy.unblock.personal.vpn.free.network.GoogleAdInitializer;
import com.fast.proxy.unblock.personal.vpn.free.network.ThreadHelper;

import net.vallara.ads.adadapter.DfpRewardedVideoAdapter.DfpRewardedVideoAdapter;

public class AdxRewardedVideoAdapter extends DfpRewardedVideoAdapter {

    public AdxRewardedVideoAdapter(Context context, AdConfig config) {
        super(context, config);
    }

    @Override
    public final boolean shouldLoad() {
        return GoogleAdInitializer.isReady();
    }

    @Override
    public final void initAdapter() {
        config.setPosition(1800, -1, -1);
    }

    public static boolean initSDK(Context context) {
        // Availability is whatever the Dfp rewarded video probe reports for the same context.
        return DfpRewardedVideoAdapter.initSDK(context);
    }

    public static void initializeSDK(Application application, Runnable callback) {
        GoogleAdInitializer.initialize(application, callback, ThreadHelper.InstanceHolder.getInstance().workHandler);
    }
}
