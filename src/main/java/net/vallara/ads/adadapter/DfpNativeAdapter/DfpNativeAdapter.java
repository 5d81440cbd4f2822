/*
 * Loads a Google native ad for one placement, as an app-install ad, a content ad, or either,
 * depending on the config's ad types. doLoad validates the config and builds native and video
 * options. It registers one loaded-listener per matching type plus an AdEventListener, builds a
 * request, starts a trace and calls loadAd. A loaded-listener wraps the SDK ad in a
 * NativeLoadedAd, stores it in nativeAd and reports it through notifyLoaded. AdEventListener
 * reports failures and forwards impressions and app-leaving clicks to that stored nativeAd. A
 * catch around the whole of doLoad turns any Throwable into a code 9 failure.
 */
package net.vallara.ads.adadapter.DfpNativeAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fast.proxy.unblock.personal.vpn.free.network.AcbAdsManager;
import com.fast.proxy.unblock.personal.vpn.free.network.AdConfig;
import com.fast.proxy.unblock.personal.vpn.free.network.AdErrors;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoadChecker;
import com.google.android.gms.ads.AdListener;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.fast.proxy.unblock.personal.vpn.free.network.CrashReporter;
import com.fast.proxy.unblock.personal.vpn.free.network.FirebaseTraceManager;
import com.fast.proxy.unblock.personal.vpn.free.network.GoogleAdInitializer;
import com.fast.proxy.unblock.personal.vpn.free.network.LoadedAd;
import com.fast.proxy.unblock.personal.vpn.free.network.Logger2;
import com.fast.proxy.unblock.personal.vpn.free.network.MapUtils;
import com.google.android.gms.ads.AdLoader.Builder;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.fast.proxy.unblock.personal.vpn.free.network.NativeLoadedAd;
import com.fast.proxy.unblock.personal.vpn.free.network.ThreadHelper;
import com.google.android.gms.ads.VideoOptions;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DfpNativeAdapter extends AdLoader {
    /**
     * Rebuilt on every doLoad call and then used to send that call's request.
     */
    private com.google.android.gms.ads.AdLoader adLoader;
    /**
     * Set by whichever loaded-listener fires. The impression and click callbacks dereference it,
     * so they depend on a load having succeeded first.
     */
    public NativeLoadedAd nativeAd;
    public String requestId;
    /**
     * Read from the placement extras under "videoStartMuted", with true passed as the fallback
     * argument.
     */
    private boolean videoStartMuted;

    /**
     * Holds the adapter only weakly, so the SDK's reference to this listener does not keep the
     * adapter alive. Each callback does nothing once the adapter has been collected.
     */
    static final class AdEventListener extends AdListener {
        private WeakReference<DfpNativeAdapter> adapterRef;

        private AdEventListener(DfpNativeAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        /**
         * Used by doLoad; the byte argument is ignored.
         */
        AdEventListener(DfpNativeAdapter dfpNativeAdapter, byte b) {
            this(dfpNativeAdapter);
        }

        @Override
        public final void onAdClosed() {
            Logger2.infoWithTag("DfpNativeAdapter", "onAdClosed()");
        }

        @Override
        public final void onAdFailedToLoad(int errorCode) {
            // Ends a trace named "adapter_request", then the adapter's own requestId trace, before
            // reporting the vendor error code.
            FirebaseTraceManager.endTrace("adapter_request");
            Logger2.infoWithTag("DfpNativeAdapter", "onAdFailedToLoad(), Dfp Native Ad Request Failed! error code = " + errorCode);
            DfpNativeAdapter adapter = this.adapterRef.get();
            if (adapter != null) {
                FirebaseTraceManager.endTrace(adapter.requestId);
                adapter.notifyFailed(AdErrors.fromVendorCode("Dfp Native", errorCode));
            }
        }

        @Override
        public final void onAdImpression() {
            DfpNativeAdapter adapter = this.adapterRef.get();
            if (adapter != null) {
                // Impressions reported by the SDK are passed to the wrapped ad.
                adapter.nativeAd.reportImpression();
            }
        }

        @Override
        public final void onAdLeftApplication() {
            // Leaving the application is treated as a click on the ad.
            Logger2.infoWithTag("DfpNativeAdapter", "onAdLeftApplication(), The Ad Is Clicked.");
            DfpNativeAdapter adapter = this.adapterRef.get();
            if (adapter != null) {
                adapter.nativeAd.handleClick();
            }
        }

        @Override
        public final void onAdOpened() {
            Logger2.infoWithTag("DfpNativeAdapter", "onAdOpened()");
        }
    }

    public DfpNativeAdapter(Context context, AdConfig placementConfig) {
        super(context, placementConfig);
        this.videoStartMuted = MapUtils.getBoolean(placementConfig.extras, true, new String[]{"videoStartMuted"});
    }

    /**
     * Only checks that the SDK loader class resolves; unlike the interstitial adapter, it has no
     * API-level check.
     */
    public static boolean initSDK(Context context) {
        boolean ret = false;
        try {
            com.google.android.gms.ads.AdLoader.class.getSimpleName();
            ret = true;
        } catch (Error e) {
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable th) {
            }
        }
        return ret;
    }

    public static void initializeSDK(Application application, Runnable callback) {
        GoogleAdInitializer.initialize(application, callback, ThreadHelper.InstanceHolder.getInstance().workHandler);
    }

    @Override
    public void initAdapter() {
        config.setPosition(3600, 100, 5);
    }

    @Override
    public final void doLoad() {
        try {
            // Checks run in order: no ad unit id gives code 15, and the load checker's refusal
            // gives code 14.
            if (config.ids.length <= 0) {
                Logger2.logAdError("DfpNativeAdapter", "onLoad must have plamentId");
                notifyFailed(AdErrors.fromCode(15));
            } else if (!AdLoadChecker.canLoadAd(appContext, config.placement)) {
                notifyFailed(AdErrors.fromCode(14));
            } else {
                NativeAdOptions.Builder nativeBuilder = new NativeAdOptions.Builder();
                // Image assets are requested as loaded images rather than URLs. The orientation
                // and AdChoices placement are passed as raw constants.
                nativeBuilder.setReturnUrlsForImageAssets(false);
                nativeBuilder.setImageOrientation(2);
                nativeBuilder.setAdChoicesPlacement(1);
                VideoOptions.Builder vob = new VideoOptions.Builder();
                vob.setStartMuted(this.videoStartMuted);
                nativeBuilder.setVideoOptions(vob.build());
                NativeAdOptions options = nativeBuilder.build();
                try {
                    Builder builder = new Builder(this.appContext, this.config.ids[0]);
                    // Each matching type adds its own loaded-listener. If both match, either ad
                    // kind can arrive; if neither matches, the builder carries only the event
                    // listener.
                    if (this.config.matchesAdType(1)) {
                        Logger2.debug("Dfp load categogy : app");
                        builder.withAppInstallAdListener(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                            @Override
                            public final void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                                Logger2.infoWithTag("DfpNativeAdapter", "onAppInstallAdLoaded()");
                                FirebaseTraceManager.endTrace(requestId);
                                // NativeLoadedAd takes the content ad first and the app-install ad
                                // second, so one of the two slots is always null.
                                DfpNativeAdapter.this.nativeAd = new NativeLoadedAd(DfpNativeAdapter.this.config, null, ad);
                                List<LoadedAd> loadedAdList = new ArrayList<>();
                                loadedAdList.add(DfpNativeAdapter.this.nativeAd);
                                notifyLoaded(loadedAdList);
                            }
                        });
                    }
                    if (this.config.matchesAdType(2)) {
                        Logger2.debug("Dfp load categogy : link");
                        builder.withContentAdListener(new NativeContentAd.OnContentAdLoadedListener() {
                            @Override
                            public final void onContentAdLoaded(NativeContentAd ad) {
                                Logger2.infoWithTag("DfpNativeAdapter", "onContentAdLoaded()");
                                FirebaseTraceManager.endTrace(requestId);
                                DfpNativeAdapter.this.nativeAd = new NativeLoadedAd(DfpNativeAdapter.this.config, ad, null);
                                List<LoadedAd> loadedAdList = new ArrayList<>();
                                loadedAdList.add(DfpNativeAdapter.this.nativeAd);
                                notifyLoaded(loadedAdList);
                            }
                        });
                    }
                    // The byte-arg constructor supplies the weakly held event listener.
                    this.adLoader = builder.withAdListener(new AdEventListener(this, (byte) 0)).withNativeAdOptions(options).build();
                } catch (NullPointerException e) {
                    notifyFailed(AdErrors.create(9, "Unexpected exception " + Log.getStackTraceString(e)));
                    // Returning here keeps loadAd from being called with an unbuilt adLoader.
                    return;
                }
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                // Ask for non-personalized ads when consent was not granted
                if (!AcbAdsManager.InstanceHolder.getInstance().isGdprConsentGranted()) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }
                if (!TextUtils.isEmpty(this.config.contentUrl)) {
                    requestBuilder.setContentUrl(this.config.contentUrl);
                }
                // Debug builds register exactly one test device: the second id when present and
                // non-empty, otherwise the fixed device id.
                if (Logger2.isDebuggable()) {
                    if (this.config.ids.length <= 1 || TextUtils.isEmpty(this.config.ids[1])) {
                        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                    } else {
                        requestBuilder.addTestDevice(this.config.ids[1]);
                    }
                }
                // reportStart and the trace come before loadAd, so callbacks that end the trace
                // always find requestId set.
                reportStart();
                this.requestId = FirebaseTraceManager.startTrace("adapter_request_async", "vendor", "DFPNATIVE");
                this.adLoader.loadAd(requestBuilder.build());
            }
        } catch (Throwable e2) {
            // Any Throwable from the steps above, including from loadAd, is reported as code 9.
            notifyFailed(AdErrors.create(9, e2.toString()));
        }
    }

    @Override
    public boolean shouldLoad() {
        // Loading waits until the shared Google initializer reports it is ready.
        return GoogleAdInitializer.isReady();
    }
}
