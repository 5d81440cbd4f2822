/*
 * Requests banner ads for one placement. The constructor registers the adapter for bidding through
 * GoogleAdInitializer. doLoad fails fast on missing ids, passes the load to a delegate, or builds
 * a PublisherAdView on the main handler. The view's listener callbacks are re-posted to that
 * handler before notifyLoaded or notifyFailed runs. The publisherAdView field is the state shared
 * between the load path and cancel, and every access to it is serialized on the main handler.
 * onError and onAdsReady expose the base notifications publicly.
 */
package net.vallara.ads.adadapter.DfpBannerAdapter;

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
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.fast.proxy.unblock.personal.vpn.free.network.BannerAdWrapper;
import com.fast.proxy.unblock.personal.vpn.free.network.ErrorInfo;
import com.fast.proxy.unblock.personal.vpn.free.network.CrashReporter;
import com.fast.proxy.unblock.personal.vpn.free.network.FirebaseTraceManager;
import com.fast.proxy.unblock.personal.vpn.free.network.GoogleAdInitializer;
import com.fast.proxy.unblock.personal.vpn.free.network.LoadedAd;
import com.fast.proxy.unblock.personal.vpn.free.network.Logger2;
import com.fast.proxy.unblock.personal.vpn.free.network.ThreadHelper;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbExpressAdapter;

/**
 * Banner loader with two paths. When delegate adapters exist, it loads the first of them;
 * otherwise it requests one PublisherAdView itself on the main thread.
 */
public class DfpBannerAdapter extends AcbExpressAdapter {
    private static final String logTag = DfpBannerAdapter.class.getSimpleName();
    /**
     * Read only by initSDK; while it is false, initSDK always takes the class-probe branch on API
     * 14 and above.
     */
    private static boolean sSdkInitialized = false;
    /**
     * Delegate loaders: doLoad loads only the first entry, while cancel cancels every entry.
     */
    public List<AdLoader> adapters;
    /**
     * Created, read and cleared only inside runnables on the main handler, so the load callbacks
     * and cancel see it in posting order. It becomes null once handed to a BannerAdWrapper or once
     * destroyed.
     */
    PublisherAdView publisherAdView;

    /**
     * Trace handle from startTrace, taken just before loadAd and ended by whichever listener
     * callback fires.
     */
    String requestId;

    public DfpBannerAdapter(Context context, AdConfig config) {
        super(context, config);
        GoogleAdInitializer.setupBidding(context, config, this);
    }

    @Override
    public final void cancel() {
        // Delegates are cancelled synchronously; the view teardown is posted, so it runs after any
        // load runnable already queued on the main handler.
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).cancel();
        }
        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Detaching the listener and clearing the field means a later onAdLoaded runnable
                // finds null and reports the "Already cancelled" failure instead of a loaded ad.
                if (publisherAdView != null) {
                    publisherAdView.destroy();
                    publisherAdView.setAdListener(null);
                    publisherAdView = null;
                }
            }
        });
        super.cancel();
    }

    public final boolean hasAdapters() {
        // Both null and an empty list count as having no delegates, which sends doLoad down the
        // direct-request path.
        return adapters != null && !adapters.isEmpty();
    }

    @Override
    public boolean shouldLoad() {
        return GoogleAdInitializer.isReady();
    }

    @Override
    public void initAdapter() {
        config.setPosition(3600, 100, 5);
    }

    @Override
    public final void doLoad() {
        // An empty id array fails with code 15 before any delegate or view is touched.
        if (config.ids.length <= 0) {
            Logger2.logAdError(DfpBannerAdapter.class.getName(), getClass().getSimpleName() + " Adapter onLoad() must have plamentId");
            notifyFailed(AdErrors.fromCode(15));
        } else if (hasAdapters()) {
            if (this.adapters.size() > 0) {
                // The delegate inherits this adapter's waterfallId before loading, so its request
                // belongs to the same waterfall.
                AdLoader adLoader = this.adapters.get(0);
                adLoader.setWaterfallId(waterfallId);
                adLoader.load();
                return;
            }
            notifyFailed(AdErrors.fromCode(17));
        } else if (!AdLoadChecker.canLoadAd(appContext, config.placement)) {
            notifyFailed(AdErrors.fromCode(14));
        } else {
            // The view is built and requested on the main handler. Any exception thrown during
            // setup or loadAd is caught and reported as code 9 with the exception text.
            ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        publisherAdView = new PublisherAdView(appContext);
                        publisherAdView.setAdUnitId(config.ids[0]);
                        // AdSize takes width then height, so the ad info's min becomes the width
                        // and max becomes the height.
                        publisherAdView.setAdSizes(new AdSize(config.getAdInfo().min, config.getAdInfo().max));
                        publisherAdView.setAdListener(new AdListener() {
                            @Override
                            public final void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                // The trace ends right inside the SDK callback, and the vendor
                                // error code is then re-posted to the main handler for
                                // notifyFailed.
                                FirebaseTraceManager.endTrace(requestId);
                                ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        notifyFailed(AdErrors.fromVendorCode("Dfp Banner", errorCode));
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
                                        // The view is wrapped and the field cleared before
                                        // notifyLoaded, so a later cancel does not destroy the
                                        // view the wrapper now holds.
                                        if (publisherAdView != null) {
                                            List<LoadedAd> loadedAds = new ArrayList<>();
                                            loadedAds.add(new BannerAdWrapper(config, publisherAdView));
                                            publisherAdView = null;
                                            notifyLoaded(loadedAds);
                                            return;
                                        }
                                        notifyFailed(AdErrors.create(0, "Already cancelled, PublisherAdView is null"));
                                    }
                                });
                            }
                        });
                        PublisherAdRequest.Builder requestBuilder = new PublisherAdRequest.Builder();
                        // Without GDPR consent only non-personalized ads are requested
                        if (!AcbAdsManager.InstanceHolder.getInstance().isGdprConsentGranted()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("npa", "1");
                            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                        }
                        // TextUtils.isEmpty covers both null and "", so either value leaves the
                        // request without a content URL.
                        if (!TextUtils.isEmpty(config.contentUrl)) {
                            requestBuilder.setContentUrl(config.contentUrl);
                        }
                        // Debug builds register test devices; the second id is an optional extra one
                        if (Logger2.isDebuggable() && config.ids.length > 1) {
                            String bannerTestDeviceId = config.ids[1];
                            // An empty second id adds neither test device, because both calls sit
                            // inside this check.
                            if (!TextUtils.isEmpty(bannerTestDeviceId)) {
                                requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(bannerTestDeviceId);
                            }
                        }
                        // reportStart and the trace start come right before loadAd, so the trace
                        // spans the request itself and not the view setup.
                        reportStart();
                        requestId = FirebaseTraceManager.startTrace("adapter_request_async", "vendor", "DFPBANNER");
                        PublisherAdView adView = publisherAdView;
                        adView.loadAd(requestBuilder.build());
                    } catch (Throwable cause) {
                        notifyFailed(AdErrors.create(9, cause.toString()));
                    }
                }
            });
        }

    }

    /**
     * Below API 14 the result is false. Above that, it is false without probing only when
     * sSdkInitialized, isHuawei and API 24 or higher all hold. Example: a device with isHuawei set
     * on API 24 and sSdkInitialized true gets false, while the same device with sSdkInitialized
     * false goes on to the class probe.
     */
    public static boolean initSDK(Context context) {
        boolean ret;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Logger2.error("Failed to Create Ad, The Android version wasn't supported! DFPBanner support version is 14");
            ret = false;
        } else if (!sSdkInitialized || !GoogleAdInitializer.isHuawei || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ret = true;
            try {
                PublisherAdView.class.getName();
                PublisherAdRequest.class.getName();
            } catch (NoClassDefFoundError t) {
                try {
                    CrashReporter.getInstance().report(t);
                } catch (Throwable th) {

                }
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Shares the same GoogleAdInitializer entry point and worker handler as the other Google
     * adapters.
     */
    public static void initializeSDK(Application application, Runnable callback) {
        GoogleAdInitializer.initialize(application, callback, ThreadHelper.InstanceHolder.getInstance().workHandler);
    }

    /**
     * Public entry points that pass a ready error or list of ads straight to the base failure and
     * success notifications.
     */
    public final void onError(ErrorInfo e) {
        notifyFailed(e);
    }

    public final void onAdsReady(List<LoadedAd> ads) {
        notifyLoaded(ads);
    }
}
