/*
 * Loads one Google Ad Manager interstitial for a placement and reports the result to the base
 * adapter through notifyLoaded or notifyFailed. doLoad hands the request to the first entry of
 * loaders when that list is non-empty; otherwise it posts to the main handler, which creates the
 * PublisherInterstitialAd, attaches a listener, starts a trace and sends the request. The listener
 * ends that trace and posts its outcome back to the main handler, so the shared publisherAd field
 * is only read and written on that thread. cancel stops the loaders and detaches and clears
 * publisherAd in a later main-thread post. The static initSDK and initializeSDK check that the SDK
 * classes load and start the shared Google initialization.
 */
package net.vallara.ads.adadapter.DfpInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.fast.proxy.unblock.personal.vpn.free.network.AcbAdsManager;
import com.fast.proxy.unblock.personal.vpn.free.network.AdConfig;
import com.fast.proxy.unblock.personal.vpn.free.network.AdErrors;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoadChecker;
import com.google.android.gms.ads.AdListener;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.fast.proxy.unblock.personal.vpn.free.network.CrashReporter;
import com.fast.proxy.unblock.personal.vpn.free.network.ErrorInfo;
import com.fast.proxy.unblock.personal.vpn.free.network.FirebaseTraceManager;
import com.fast.proxy.unblock.personal.vpn.free.network.GoogleAdInitializer;
import com.fast.proxy.unblock.personal.vpn.free.network.InterstitialLoadedAd;
import com.fast.proxy.unblock.personal.vpn.free.network.LoadedAd;
import com.fast.proxy.unblock.personal.vpn.free.network.Logger2;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.fast.proxy.unblock.personal.vpn.free.network.ThreadHelper;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbInterstitialAdapter;

public class DfpInterstitialAdapter extends AcbInterstitialAdapter {
    private static boolean initialized = false;
    private static final String TAG = DfpInterstitialAdapter.class.getSimpleName();
    /**
     * When non-empty, doLoad passes the request to the first loader instead of making its own
     * request; cancel also stops every entry.
     */
    public List<AdLoader> loaders;
    /**
     * Trace handle returned by FirebaseTraceManager.startTrace and closed by whichever listener
     * callback fires.
     */
    String requestId;
    /**
     * Ad in flight; set and cleared only inside runnables posted to the main handler.
     */
    PublisherInterstitialAd publisherAd;

    public DfpInterstitialAdapter(final Context context, AdConfig placementConfig) {
        super(context, placementConfig);
        // Bidding setup receives this adapter during construction, so it is in place before any
        // doLoad call.
        GoogleAdInitializer.setupBidding(context, placementConfig, this);
    }

    /**
     * Returns true only when the API level is at least 14 and both SDK classes resolve. Touching
     * the classes forces them to load, so a missing SDK fails here as a caught Error rather than
     * later during a load.
     */
    public static boolean initSDK(Context context) {
        boolean ret = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Logger2.error("Failed to Create Ad, The Android version wasn't supported! DFPBanner support version is 14");
            return false;
        }

        // When this condition is false, ret stays false and the SDK is reported as unavailable.
        if (!initialized || !GoogleAdInitializer.isHuawei || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                PublisherInterstitialAd.class.getName();
                AdRequest.class.getName();
                ret = true;
            } catch (Error e) {
                try {
                    CrashReporter.getInstance().report(e);
                } catch (Throwable th) {
                }
            }
        }

        return ret;
    }

    public static void initializeSDK(Application application, Runnable callback) {
        // Startup runs on the shared worker handler, not on the caller's thread.
        GoogleAdInitializer.initialize(application, callback, ThreadHelper.InstanceHolder.getInstance().workHandler);
    }

    @Override
    public final void cancel() {
        for (int i = 0; i < loaders.size(); i++) {
            loaders.get(i).cancel();
        }
        // Posted to the same main handler as the load runnable, so it runs after any queued load
        // post. If a success post is already queued behind it, that post finds null and takes its
        // failure branch.
        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (publisherAd != null) {
                    publisherAd.setAdListener(null);
                    publisherAd = null;
                }
            }
        });
        super.cancel();
    }

    /**
     * True only for a non-null list with at least one entry.
     */
    public final boolean hasLoaders() {
        if (loaders == null || loaders.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void initAdapter() {
        config.setPosition(3600, 100, 5);
    }

    @Override
    public final void doLoad() {
        // Checks run in order: no ad unit id gives code 15, delegated loaders come next, and the
        // load checker's refusal gives code 14.
        if (config.ids.length <= 0) {
            Logger2.logAdError(TAG, getClass().getSimpleName() + " Adapter onLoad() must have plamentId");
            notifyFailed(AdErrors.fromCode(15));
        } else if (hasLoaders()) {
            if (loaders.size() > 0) {
                AdLoader loader = loaders.get(0);
                // The loader receives the current waterfallId before loading, so its results
                // belong to the same waterfall.
                loader.setWaterfallId(waterfallId);
                loader.load();
                return;
            }
            notifyFailed(AdErrors.fromCode(17));
        } else if (!AdLoadChecker.canLoadAd(appContext, config.placement)) {
            notifyFailed(AdErrors.fromCode(14));
        } else {
            ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // The SDK ad object is created and used on the main thread. Only ids[0] is the
                    // ad unit id.
                    publisherAd = new PublisherInterstitialAd(appContext);
                    publisherAd.setAdUnitId(config.ids[0]);
                    publisherAd.setAdListener(new AdListener() {
                        @Override
                        public final void onAdFailedToLoad(final int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // Each callback ends the trace first, then delivers its result on the
                            // main handler.
                            FirebaseTraceManager.endTrace(requestId);
                            ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    notifyFailed(AdErrors.fromVendorCode(config.placement.name, errorCode));
                                }
                            });
                        }

                        @Override
                        public final void onAdLoaded() {
                            super.onAdLoaded();
                            FirebaseTraceManager.endTrace(requestId);

                            ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    if (publisherAd != null) {
                                        List<LoadedAd> loadedAdList = new ArrayList<>();
                                        // The ad is wrapped, then its listener is detached and the
                                        // field cleared. After that the InterstitialLoadedAd alone
                                        // holds the delivered ad, and a later cancel leaves it
                                        // untouched.
                                        loadedAdList.add(new InterstitialLoadedAd(config, publisherAd));
                                        publisherAd.setAdListener(null);
                                        publisherAd = null;
                                        notifyLoaded(loadedAdList);
                                    } else {
                                        notifyFailed(AdErrors.create(0, "publisherInterstitialAd is null"));
                                    }
                                }
                            });
                        }
                    });
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    // Ask for non-personalized ads when consent was not granted
                    if (!AcbAdsManager.InstanceHolder.getInstance().isGdprConsentGranted()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("npa", "1");
                        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                    }
                    if (!TextUtils.isEmpty(config.contentUrl)) {
                        requestBuilder.setContentUrl(config.contentUrl);
                    }
                    // Only applies to debuggable builds with a non-empty second id. That id and
                    // the fixed device id are then both registered as test devices; otherwise no
                    // test devices are added.
                    if (Logger2.isDebuggable() && config.ids.length > 1) {
                        String id = config.ids[1];
                        if (!TextUtils.isEmpty(id)) {
                            requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(id);
                        }
                    }

                    try {
                        // reportStart and the trace start before loadAd, so a fast callback finds
                        // requestId already set.
                        DfpInterstitialAdapter.this.reportStart();
                        requestId = FirebaseTraceManager.startTrace("adapter_request_async", "vendor", "DFPINTERSTITIAL");
                        publisherAd.loadAd(requestBuilder.build());
                    } catch (Exception e) {
                        notifyFailed(AdErrors.create(9, e.toString()));
                    } catch (Error e2) {
                        notifyFailed(AdErrors.create(9, e2.toString()));
                    }
                }
            });
        }
    }

    /**
     * Forwards an error into the base adapter's failure notification.
     */
    public final void onError(ErrorInfo errorInfo) {
        notifyFailed(errorInfo);
    }

    /**
     * Forwards a ready ad list into the base adapter's success notification.
     */
    public final void onAdsReady(List<LoadedAd> list) {
        notifyLoaded(list);
    }

    @Override
    public boolean shouldLoad() {
        // Loading waits until the shared Google initializer reports it is ready.
        return GoogleAdInitializer.isReady();
    }
}
