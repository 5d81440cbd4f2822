/*
 * Starts the ad-network adapters and pushes consent changes to them, wrapping each per-adapter
 * call in its own catch on Throwable so that one adapter that throws, or whose class cannot be
 * loaded, does not stop the rest. init is the guarded entry point: under the class lock it runs
 * initAdapters once, registers a config-refresh listener that reruns initAdapters on each refresh,
 * and then sets the initialized flag so later init calls only log. initCoreAdapters covers a
 * separate, smaller set of rewarded-video, interstitial and banner adapters and is not called from
 * init, so callers must invoke it themselves. updateGdprConsentGranted2 forwards one consent flag
 * to the shared per-network helpers and to a few adapters directly.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Application;

import net.vallara.ads.adadapter.AdcaffeInterstitialAdapter.AdcaffeInterstitialAdapter;
import net.vallara.ads.adadapter.AdcolonyRewardedVideoAdapter.AdcolonyRewardedVideoAdapter;
import net.vallara.ads.adadapter.AdmobBannerAdapter.AdmobBannerAdapter;
import net.vallara.ads.adadapter.AdmobInterstitialAdapter.AdmobInterstitialAdapter;
import net.vallara.ads.adadapter.AdmobNativeAdapter.AdmobNativeAdapter;
import net.vallara.ads.adadapter.AdmobRewardedVideoAdapter.AdmobRewardedVideoAdapter;
import net.vallara.ads.adadapter.AdmobpandaBannerAdapter.AdmobpandaBannerAdapter;
import net.vallara.ads.adadapter.AdmobpandaInterstitialAdapter.AdmobpandaInterstitialAdapter;
import net.vallara.ads.adadapter.AdmobpandaNativeAdapter.AdmobpandaNativeAdapter;
import net.vallara.ads.adadapter.AdmobpandaRewardedVideoAdapter.AdmobpandaRewardedVideoAdapter;
import net.vallara.ads.adadapter.AmazonBannerAdapter.AmazonBannerAdapter;
import net.vallara.ads.adadapter.AmazonInterstitialAdapter.AmazonInterstitialAdapter;
import net.vallara.ads.adadapter.ApplovinAdCommon;
import net.vallara.ads.adadapter.ApplovinBannerAdapter.ApplovinBannerAdapter;
import net.vallara.ads.adadapter.ApplovinInterstitialAdapter.ApplovinInterstitialAdapter;
import net.vallara.ads.adadapter.ApplovinNativeAdapter.ApplovinNativeAdapter;
import net.vallara.ads.adadapter.ApplovinRewardedVideoAdapter.ApplovinRewardedVideoAdapter;
import net.vallara.ads.adadapter.BaiduInterstitialAdapter.BaiduInterstitialAdapter;
import net.vallara.ads.adadapter.BaiduNativeAdapter.BaiduNativeAdapter;
import net.vallara.ads.adadapter.ChartboostRewardedVideoAdapter.AcbChartboostRewardedVideoManager;
import net.vallara.ads.adadapter.ChartboostRewardedVideoAdapter.ChartboostRewardedVideoAdapter;
import net.vallara.ads.adadapter.CriteoBannerAdapter.CriteoBannerAdapter;
import net.vallara.ads.adadapter.DisplayioInterstitialAdapter.DisplayioInterstitialAdapter;
import net.vallara.ads.adadapter.InmobiAdCommon;
import net.vallara.ads.adadapter.InmobiBannerAdapter.InmobiBannerAdapter;
import net.vallara.ads.adadapter.InmobiInterstitialAdapter.InmobiInterstitialAdapter;
import net.vallara.ads.adadapter.InmobiNativeAdapter.InmobiNativeAdapter;
import net.vallara.ads.adadapter.InmobicnBannerAdapter.InmobicnBannerAdapter;
import net.vallara.ads.adadapter.InmobicnNativeAdapter.InmobicnNativeAdapter;
import net.vallara.ads.adadapter.InneractiveAdCommon;
import net.vallara.ads.adadapter.InneractiveBannerAdapter.InneractiveBannerAdapter;
import net.vallara.ads.adadapter.InneractiveInterstitialAdapter.InneractiveInterstitialAdapter;
import net.vallara.ads.adadapter.IronsourceInterstitialAdapter.IronsourceInterstitialAdapter;
import net.vallara.ads.adadapter.IronsourceRewardedVideoAdapter.IronsourceRewardedVideoAdapter;
import net.vallara.ads.adadapter.MopubAdCommon;
import net.vallara.ads.adadapter.MopubBannerAdapter.MopubBannerAdapter;
import net.vallara.ads.adadapter.MopubInterstitialAdapter.MopubInterstitialAdapter;
import net.vallara.ads.adadapter.MopubNativeAdapter.MopubNativeAdapter;
import net.vallara.ads.adadapter.SmaatoInterstitialAdapter.SmaatoInterstitialAdapter;
import net.vallara.ads.adadapter.SmaatovideoInterstitialAdapter.SmaatovideoInterstitialAdapter;
import net.vallara.ads.adadapter.StartappAdCommon;
import net.vallara.ads.adadapter.StartappBannerAdapter.StartappBannerAdapter;
import net.vallara.ads.adadapter.StartappInterstitialAdapter.StartappInterstitialAdapter;
import net.vallara.ads.adadapter.TapjoyInterstitialAdapter.TapjoyInterstitialAdapter;
import net.vallara.ads.adadapter.TapjoyRewardedVideoAdapter.TapjoyRewardedVideoAdapter;
import net.vallara.ads.adadapter.ToutiaoBannerAdapter.ToutiaoBannerAdapter;
import net.vallara.ads.adadapter.ToutiaoInterstitialAdapter.ToutiaoInterstitialAdapter;
import net.vallara.ads.adadapter.ToutiaoNativeAdapter.ToutiaoNativeAdapter;
import net.vallara.ads.adadapter.UnityAdCommon;
import net.vallara.ads.adadapter.UnityInterstitialAdapter.UnityInterstitialAdapter;
import net.vallara.ads.adadapter.UnityRewardedVideoAdapter.UnityRewardedVideoAdapter;
import net.vallara.ads.adadapter.VungleAdCommon;
import net.vallara.ads.adadapter.VungleBannerAdapter.VungleBannerAdapter;
import net.vallara.ads.adadapter.VungleInterstitialAdapter.VungleInterstitialAdapter;
import net.vallara.ads.adadapter.VungleRewardedVideoAdapter.VungleRewardedVideoAdapter;

/**
 * Manager for adapter initialization
 */

public final class AdAdapterManager {

    /**
     * Read and written only inside the synchronized init, and set only after the first
     * initAdapters run and the listener registration; it is what stops a second refresh listener
     * from being registered.
     */
    private static boolean initialized;

    /**
     * Initializes a fixed list of eight adapters, each through its static initializeSDK with the
     * application and a null second argument, in the order written. A throw from one adapter is
     * swallowed so the next still runs, nothing records which ones succeeded, and there is no
     * once-only guard, so repeated calls repeat every initialization.
     */
    public static void initCoreAdapters(final Application application) {

        // Catching Throwable rather than Exception also covers Errors such as a missing adapter
        // class, so the remaining blocks still run when one network is absent from the build.
        try {
            AdcolonyRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            ChartboostRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            IronsourceRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            IronsourceInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            UnityRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            UnityInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            StartappBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            StartappInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Initializes the full adapter list, one guarded initializeSDK call per adapter, between a
     * start and an end log line. It is called both from init and from the refresh listener that
     * init registers, so each adapter's initializeSDK may run many times over the app's life and
     * must tolerate repeat calls. The method itself is not synchronized; only the run started by
     * the first init happens under init's class lock.
     */
    public static void initAdapters(final Application application) {

        // A start line with no matching end line in the log means the run did not finish, for
        // instance because one initializeSDK call blocked, since every throw between the two lines
        // is caught.
        Logger2.infoWithTag("AcbAdsInit", "AcbAdAdapterManager  initInternal");

        // Adapters are tried in the fixed order below; a failure in one, including an Error, is
        // swallowed and control moves on to the next block.
        try {
            AdcaffeInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            AdmobpandaNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            AdmobpandaBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            AdmobpandaInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            AdmobpandaRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            AdmobNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            AdmobInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            AdmobBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            AdmobRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            ApplovinInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            ApplovinRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            ApplovinBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            ApplovinNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            AmazonBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            AmazonInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            BaiduInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            BaiduNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            CriteoBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            DisplayioInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            InmobiBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            InmobiInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            InmobicnBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            InmobicnNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            InmobiNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            InneractiveBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            InneractiveInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            MopubNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            MopubInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            MopubBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            SmaatoInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            SmaatovideoInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            TapjoyRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            TapjoyInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            ToutiaoInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            ToutiaoBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            ToutiaoNativeAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            VungleBannerAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            VungleRewardedVideoAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }
        try {
            VungleInterstitialAdapter.initializeSDK(application, null);
        } catch (Throwable ignored) {
        }

        Logger2.infoWithTag("AcbAdsInit", "AcbAdAdapterManager  initInternal end");
    }

    /**
     * Entry point for full initialization. Being static synchronized, concurrent callers queue on
     * the class lock, and only the first one runs initAdapters and registers the refresh listener;
     * later calls just write the start log line and return. Example: init, init, then one config
     * refresh runs initAdapters twice in total, once from the first init and once from the
     * refresh.
     */
    public static synchronized void init(final Application application) {

        Logger2.infoWithTag("AcbAdsInit", "AcbAdAdapterManager  init");

        if (!initialized) {
            initAdapters(application);
            // The listener captures the application passed to the first init, so every later
            // refresh reinitializes adapters with that same Application even if later init calls
            // pass another one.
            AdConfigManager.addListener(new ConfigRefreshListener() {
                @Override
                public void onRefresh() {
                    initAdapters(application);
                }
            });
            // The flag is set only after initAdapters and addListener return; if addListener
            // throws, the flag stays false and a later init runs initAdapters and registration
            // again.
            initialized = true;

            Logger2.infoWithTag("AcbAdsInit", "AcbAdAdapterManager  init end");
        }
    }

    /**
     * Pushes one consent flag to each network, eleven calls in a fixed order, each isolated by its
     * own catch on Throwable so a missing or failing network leaves the rest updated. Where a
     * shared helper class exists the flag goes there, covering that network's several adapters;
     * otherwise it goes to a single adapter class, or, for one network, to a manager singleton.
     * Being synchronized on the class, it never overlaps init, but it enforces no order between
     * consent and initialization.
     */
    public synchronized static void updateGdprConsentGranted2(boolean isGranted) {
        try {
            AdcolonyRewardedVideoAdapter.updateGdprConsentGranted(isGranted);
        } catch (Throwable ignored) {
        }
        try {
            ApplovinAdCommon.updateGdprConsentGranted(isGranted);
        } catch (Throwable ignored) {
        }
        // This network's consent goes through getInstance() on its manager rather than a static
        // method; if getInstance itself throws, the catch still lets the remaining networks
        // update.
        try {
            AcbChartboostRewardedVideoManager.getInstance().updateGdprConsentGranted(isGranted);
        } catch (Throwable ignored) {
        }
        try {
            InmobiAdCommon.updateGdprConsentGranted(isGranted);
        } catch (Throwable ignored) {
        }
        try {
            StartappAdCommon.updateGdprConsentGranted(isGranted);
        } catch (Throwable ignored) {
        }
        try {
            InneractiveAdCommon.updateGdprConsentGranted(isGranted);
        } catch (Throwable ignored) {
        }
        try {
            MopubAdCommon.updateGdprConsentGranted(isGranted);
        } catch (Throwable ignored) {
        }
        // This network's two adapters are updated one by one, each with its own catch, as no
        // shared helper is called for it here.
        try {
            TapjoyRewardedVideoAdapter.updateGdprConsentGranted(isGranted);
        } catch (Throwable ignored) {
        }
        try {
            TapjoyInterstitialAdapter.updateGdprConsentGranted(isGranted);
        } catch (Throwable ignored) {
        }
        try {
            UnityAdCommon.updateGdprConsentGranted(isGranted);
        } catch (Throwable ignored) {
        }
        try {
            VungleAdCommon.updateGdprConsentGranted(isGranted);
        } catch (Throwable ignored) {
        }
    }
}
