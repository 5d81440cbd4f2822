/*
 * Loads rewarded video ads from the Google Mobile Ads SDK as an AdLoader. doLoad rejects the
 * request through notifyFailed when no placement ids are configured, when a Huawei device lacks
 * GDPR consent, or when AdLoadChecker refuses the placement. Otherwise it posts a loop to the main
 * handler that issues RewardedAd.load for successive ids, with every request sharing loadCallback.
 * shouldLoad and the static initSDK/initializeSDK helpers gate loading on the SDK being present
 * and initialized.
 */
package net.vallara.ads.adadapter.DfpRewardedVideoAdapter;

import android.app.Application;
import android.content.Context;

import com.fast.proxy.unblock.personal.vpn.free.network.AcbAdsManager;
import com.fast.proxy.unblock.personal.vpn.free.network.GoogleAdInitializer;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoader;
import com.fast.proxy.unblock.personal.vpn.free.network.AdErrors;
import com.fast.proxy.unblock.personal.vpn.free.network.AdConfig;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoadChecker;
import com.fast.proxy.unblock.personal.vpn.free.network.AppGlobals;
import com.fast.proxy.unblock.personal.vpn.free.network.ThreadHelper;
import com.fast.proxy.unblock.personal.vpn.free.network.Logger2;
import com.fast.proxy.unblock.personal.vpn.free.network.CrashReporter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class DfpRewardedVideoAdapter extends AdLoader {

    private static final String TAG = DfpRewardedVideoAdapter.class.getSimpleName();

    RewardedAd rewardedAd;
    String adUnitId;

    public DfpRewardedVideoAdapter(Context context, AdConfig config) {
        super(context, config);
    }

    /**
     * Reading the class name forces RewardedAd to load, so a missing SDK surfaces as an Error that
     * is reported and turned into false; failures of the reporter itself are swallowed so this
     * check never throws.
     */
    public static boolean initSDK(Context context) {
        try {
            RewardedAd.class.getSimpleName();
            return true;
        } catch (Error e) {
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable th) {
            }
            return false;
        }
    }

    public static void initializeSDK(final Application application, Runnable callback) {
        // Initialization runs on the shared worker handler rather than the caller's thread.
        GoogleAdInitializer.initialize(application, callback, ThreadHelper.InstanceHolder.getInstance().workHandler);
    }

    @Override
    public void initAdapter() {
        config.setPosition(1800, -1, -1);
    }


    RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {};

    @Override
    public final void cancel() {
        super.cancel();
        Logger2.debugWithTag(TAG, "Admob reward adapter cancelled");
    }

    @Override
    public final void doLoad() {
        // With no ids there is nothing to request, so this fails with code 15 before any consent
        // or load-limit check.
        if (config.ids.length <= 0) {
            Logger2.error("Dfp reward Adapter onLoad() must have plamentId");
            notifyFailed(AdErrors.fromCode(15));
            return;
        }
        // Huawei users may only load after GDPR consent
        if (!AcbAdsManager.InstanceHolder.getInstance().isGdprConsentGranted() && GoogleAdInitializer.isHuawei) {
            notifyFailed(AdErrors.fromVendorMessage(config.placement.name, "GDPR NOT CONSENT HUWEI " +
                    "User can't onLoad "));
            return;
        }
        if (!AdLoadChecker.canLoadAd(AppGlobals.getContext(), config.placement)) {
            notifyFailed(AdErrors.fromCode(14));
            return;
        }
        // RewardedAd.load is issued on the main thread, which the Google Mobile Ads SDK requires
        // for loading.
        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final int adCount = config.countPerLoad;
                int loadedCount = 0;

                // loadedCount counts requests issued, not ads received, because load is
                // asynchronous; e.g. with countPerLoad 2 and ids [a, b, c], if a throws then b and
                // c are issued and the loop stops.
                for (int i = 0; loadedCount < adCount && i < config.ids.length; i++) {
                    String plamentID = config.ids[i];
                    try {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        RewardedAd.load(AppGlobals.getContext(),
                                plamentID, adRequest, loadCallback);
                        loadedCount++;
                    } catch (Exception ex) {
                        Logger2.error("Can not load Admob ads ID:" + plamentID + "for reason:" + ex.getMessage() +
                                ",try another ID");
                    }
                }
            }

        });

    }

    @Override
    public boolean shouldLoad() {
        // Loading waits until GoogleAdInitializer reports the SDK ready.
        return GoogleAdInitializer.isReady();
    }
}
