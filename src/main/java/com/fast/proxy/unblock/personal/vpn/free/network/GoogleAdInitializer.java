/*
 * Starts the Google Mobile Ads SDK once per process and wires DFP bidding sub-loaders. initialize
 * makes the SDK call on the given main handler and posts the callback back to the caller's thread.
 * The initialized flag, read by isReady, records that this work is done, and muted carries the
 * volume setting across calls so the first successful initialize applies it. On a Huawei device
 * without GDPR consent the SDK is left alone, the callback runs at once and isReady reports true.
 * setupBidding creates one AdLoader per configured bidding entry and routes its results to a
 * DfpInterstitialAdapter or a DfpBannerAdapter.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.vallara.ads.adadapter.DfpBannerAdapter.DfpBannerAdapter;
import net.vallara.ads.adadapter.DfpInterstitialAdapter.DfpInterstitialAdapter;

public final class GoogleAdInitializer {
    private static volatile boolean initialized = false;
    /**
     * True when the brand is Huawei, or when the manufacturer is Huawei and the brand is not
     * Google.
     */
    public static final boolean isHuawei = "Huawei".equalsIgnoreCase(Build.BRAND) || (!"Google".equalsIgnoreCase(Build.BRAND) && "Huawei".equalsIgnoreCase(Build.MANUFACTURER));
    /**
     * Starts muted, so a first initialize sets volume 0 unless setMuted(false) came earlier.
     */
    private static volatile boolean muted = true;

    /**
     * The lock covers only the scheduling; the SDK call runs later on mainHandler. Several calls
     * made before it finishes each post a task, and the re-check inside lets only the first one do
     * the work.
     */
    public static synchronized void initialize(final Application app, final Runnable callback, final Handler mainHandler) {
        if (!initialized) {
            if (AcbAdsManager.InstanceHolder.getInstance().isGdprConsentGranted() || !isHuawei) {
                // Handler() binds to the calling thread's Looper, so the caller needs one; the
                // callback is delivered on that thread.
                final Handler callerHandler = new Handler();
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (initialized) {
                            if (callback != null) {
                                callerHandler.post(callback);
                            }
                            return;
                        }
                        // The first non-empty app id among admobnative, admobbanner,
                        // admobinterstitial and admobrewardedvideo is used.
                        String appId = AdConfigManager.getString("", new String[]{"adAdapter", "admobnative", "appid"});
                        if (TextUtils.isEmpty(appId)) {
                            appId = AdConfigManager.getString("", new String[]{"adAdapter", "admobbanner", "appid"});
                        }
                        if (TextUtils.isEmpty(appId)) {
                            appId = AdConfigManager.getString("", new String[]{"adAdapter", "admobinterstitial", "appid"});
                        }
                        if (TextUtils.isEmpty(appId)) {
                            appId = AdConfigManager.getString("", new String[]{"adAdapter", "admobrewardedvideo", "appid"});
                        }
                        // With no app id at all, the SDK is not started but the work counts as
                        // done, so isReady turns true and later calls skip it.
                        if (TextUtils.isEmpty(appId)) {
                            initialized = true;
                        } else {
                            try {
                                Logger2.debugWithTag("GoogleAdCommon", "MobileAds initialize");
                                long startTime = System.currentTimeMillis();
                                String traceId = FirebaseTraceManager.startTrace("adapter_init", "vendor", "GOOGLE");
                                try {
                                    MobileAds.initialize(app.getApplicationContext(), appId);
                                } finally {
                                    FirebaseTraceManager.endTrace(traceId);
                                }
                                Logger2.debugWithTag("GoogleAdCommon", "initialize use time:" + (System.currentTimeMillis() - startTime));
                                initialized = true;
                                // Applies the mute state stored before initialization, because
                                // setMuted leaves the SDK alone until isReady is true.
                                MobileAds.setAppMuted(muted);
                                MobileAds.setAppVolume(muted ? 0.0f : 1.0f);
                            } catch (Throwable t) {
                                // A throw leaves initialized false, so a later initialize tries
                                // again; the callback is still posted below.
                                Logger2.infoWithTag("GoogleAdCommon", "init exception:  " + Log.getStackTraceString(t));
                                try {
                                    CrashReporter.getInstance().report(t);
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        if (callback != null) {
                            callerHandler.post(callback);
                        }
                    }
                });
            } else if (callback != null) {
                callback.run();
            }
        } else if (callback != null) {
            callback.run();
        }
    }

    /**
     * Each map under request.extras biddingIds is changed in place: its biddingIds becomes DFP and
     * the request's first id is appended to its ids list. It is then turned into an AdConfig in
     * the same group and into an adapter through AdLoader.createAdapter. Entries whose adapter
     * cannot be built are logged and skipped.
     */
    public static void setupBidding(Context context, AdConfig request, final AdLoader adapter) {
        List<AdLoader> loaders = new ArrayList<>();
        List adapterList = MapUtils.getList(request.extras, "biddingIds");
        if (!(adapterList == null || adapterList.size() <= 0)) {
            for (int i = 0; i < adapterList.size(); i++) {
                Map extras = (Map) adapterList.get(i);
                extras.put("biddingIds", "DFP");
                ((List) extras.get("ids")).add(request.ids[0]);
                AdConfig dfpRequest = AdConfig.fromMap(extras, request.placementName, request.adHolder);
                dfpRequest.group = request.group;
                AdLoader dfpAdapter = AdLoader.createAdapter(context, dfpRequest);
                if (dfpAdapter != null) {
                    dfpAdapter.loadListener = new AdLoader.LoadListener() {
                        @Override
                        public final void onLoad(List<LoadedAd> ads, ErrorInfo err) {
                            // A null ad list or any error goes to onError. The target is treated
                            // as a banner adapter whenever it is not an interstitial one.
                            if (ads == null || err != null) {
                                if (adapter instanceof DfpInterstitialAdapter) {
                                    ((DfpInterstitialAdapter) adapter).onError(err);
                                } else {
                                    ((DfpBannerAdapter) adapter).onError(err);
                                }
                            } else if (adapter instanceof DfpInterstitialAdapter) {
                                ((DfpInterstitialAdapter) adapter).onAdsReady(ads);
                            } else {
                                ((DfpBannerAdapter) adapter).onAdsReady(ads);
                            }
                        }
                    };
                    loaders.add(dfpAdapter);
                } else {
                    Logger2.logAdError("GoogleAdCommon", dfpRequest.placement.name + " create failed!");
                }
            }
        }
        // The loader list replaces the target's list and is empty when there are no bidding
        // entries.
        if (adapter instanceof DfpInterstitialAdapter) {
            ((DfpInterstitialAdapter) adapter).loaders = loaders;
            Logger2.logAdError("GoogleAdCommon", "hasBidVendorAdapter: " + ((DfpInterstitialAdapter) adapter).hasLoaders());
            return;
        }
        ((DfpBannerAdapter) adapter).adapters = loaders;
        Logger2.logAdError("GoogleAdCommon", "hasBidVendorAdapter: " + ((DfpBannerAdapter) adapter).hasAdapters());
    }

    /**
     * Pushes the volume to the SDK only when it is ready and the value changed, but always stores
     * the value for a later initialize.
     */
    public static synchronized void setMuted(boolean mute) {
        synchronized (GoogleAdInitializer.class) {
            if (isReady() && muted != mute) {
                Logger2.debugWithTag("GoogleAdCommon", "is muted" + mute);
                MobileAds.setAppVolume(mute ? 0.0f : 1.0f);
                MobileAds.setAppMuted(mute);
            }
            muted = mute;
        }
    }

    /**
     * Returns true without any initialization on a Huawei device lacking GDPR consent, where
     * initialize never starts the SDK.
     */
    public static synchronized boolean isReady() {
        boolean result = true;
        synchronized (GoogleAdInitializer.class) {
            if (AcbAdsManager.InstanceHolder.getInstance().isGdprConsentGranted() || !isHuawei) {
                result = initialized;
            }
        }
        return result;
    }
}
