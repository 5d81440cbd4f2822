/*
 * Connects the Google rewarded ad SDK to the AdLoader lifecycle. shouldLoad waits for the shared
 * GoogleAdInitializer to be ready. doLoad runs three checks and then posts an AdmobLoadRunnable,
 * holding this adapter, to the main handler. Each failed check reports through notifyFailed and
 * returns without posting. The static initSDK checks that the rewarded ad class can be loaded, and
 * initializeSDK starts the shared Google initialization on the worker handler.
 */
package net.vallara.ads.adadapter.AdmobRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;

import com.fast.proxy.unblock.personal.vpn.free.network.AcbAdsManager;
import com.fast.proxy.unblock.personal.vpn.free.network.AdConfig;
import com.fast.proxy.unblock.personal.vpn.free.network.AdErrors;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoadChecker;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoader;
import com.fast.proxy.unblock.personal.vpn.free.network.AppGlobals;
import com.fast.proxy.unblock.personal.vpn.free.network.CrashReporter;
import com.fast.proxy.unblock.personal.vpn.free.network.GoogleAdInitializer;
import com.fast.proxy.unblock.personal.vpn.free.network.Logger2;
import com.fast.proxy.unblock.personal.vpn.free.network.ThreadHelper;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewardedVideoAdapter extends AdLoader {
    private static final String TAG = AdmobRewardedVideoAdapter.class.getSimpleName();

    String placementId;
    RewardedAd rewardedAd;
    RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {

    };

    public AdmobRewardedVideoAdapter(Context context, AdConfig config) {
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

    @Override
    public final void doLoad() {
        // An empty id array fails at once with code 15, because there is no ad unit to request.
        if (config.ids.length <= 0) {
            Logger2.error("Admob reward Adapter onLoad() must have plamentId");
            notifyFailed(AdErrors.fromCode(15));
            return;
        }
        // Both conditions must hold for this failure: missing consent alone does not stop the load
        // unless GoogleAdInitializer.isHuawei is set.
        if (!AcbAdsManager.InstanceHolder.getInstance().isGdprConsentGranted() && GoogleAdInitializer.isHuawei) {
            notifyFailed(AdErrors.fromVendorMessage(config.placement.name, "GDPR NOT CONSENT HUWEI User can't onLoad "));
            return;
        }
        if (!AdLoadChecker.canLoadAd(AppGlobals.getContext(), config.placement)) {
            notifyFailed(AdErrors.fromCode(14));
            return;
        }
        // The request itself is left to AdmobLoadRunnable, and posting it makes it run on the main
        // thread after doLoad returns.
        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new AdmobLoadRunnable(this));
    }

    @Override
    public final void cancel() {
        super.cancel();
        Logger2.debugWithTag(TAG, "Admob reward adapter cancelled");
    }

    public static boolean initSDK(Context application) {
        boolean isAvailable;
        try {
            // Referencing the class forces it to load; if it is absent, an Error is thrown, caught
            // below, and the method returns false.
            RewardedAd.class.getSimpleName();
            isAvailable = true;
        } catch (Error error) {
            try {
                // The report is wrapped in its own try so that a failing crash reporter cannot
                // escape initSDK.
                CrashReporter.getInstance().report(error);
            } catch (Throwable th) {

            }
            isAvailable = false;
        }
        return isAvailable;
    }

    public static void initializeSDK(Application application, Runnable callback) {
        GoogleAdInitializer.initialize(application, callback, ThreadHelper.InstanceHolder.getInstance().workHandler);
    }
}
