package net.vallara.ads.adadapter.AdmobInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fast.proxy.unblock.personal.vpn.free.network.AdConfig;
import com.fast.proxy.unblock.personal.vpn.free.network.AdCallbackHolder;
import com.fast.proxy.unblock.personal.vpn.free.network.AdErrorFactory;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoadChecker;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoadListener2;
import com.fast.proxy.unblock.personal.vpn.free.network.AdRequest;
import com.fast.proxy.unblock.personal.vpn.free.network.AdSdk;
import com.fast.proxy.unblock.personal.vpn.free.network.AdmobInterstitialAd;
import com.fast.proxy.unblock.personal.vpn.free.network.AdmobInterstitialLoader;
import com.fast.proxy.unblock.personal.vpn.free.network.GoogleAdInitializer;
import com.fast.proxy.unblock.personal.vpn.free.network.Logger;
import com.fast.proxy.unblock.personal.vpn.free.network.TraceSection;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbInterstitialAdapter;

/**
 * Adapter for Admob interstitial ads.
 */
public class AdmobInterstitialAdapter extends AcbInterstitialAdapter {

    private static boolean initialized = false;

    protected AdmobInterstitialLoader interstitial;

    private String requestId;

    public AdmobInterstitialAdapter(final Context context, final AdConfig adConfig) {
        super(context, adConfig);
    }

    public static boolean initSDK(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            Logger.infoWithTag("AdmobInterstitialAdapter", "create Ad, ADMOB, SDK_INT < GINGERBREAD, Return false!");
            return false;
        }

        // Returns false only when already initialized on a Huawei device at API 24 or above;
        // otherwise true from GINGERBREAD up.
        return !initialized || (!GoogleAdInitializer.isHuawei || Build.VERSION.SDK_INT < Build.VERSION_CODES.N);
    }

    @Override
    public final void setupConfig() {
        adConfig.setParams(3600, 100, 5);
    }

    @Override
    protected final boolean isSdkReady() {
        return GoogleAdInitializer.isReady();
    }

    @Override
    public final void onLoad() {
        // Only the first placement id is ever used, but an empty array fails at once with code 15.
        if (adConfig.placementIds.length <= 0) {
            Logger.error("Admob Interstitial Adapter onLoad() must have plamentId");
            onLoadFailed(AdErrorFactory.fromCode(15));
            return;
        }

        if (GoogleAdInitializer.isHuawei) {
            // On Huawei devices loading is refused without GDPR consent; elsewhere missing consent
            // only requests non-personalized ads.
            if(!AdCallbackHolder.AdCallbackBuilder.getInstance().isGdprConsentGranted()){
                Logger.logAdError("AdmobInterstitialAdapter", "GDPR NOT CONSENT HUWEI User can't onLoad ");
                onLoadFailed(AdErrorFactory.fromVendorMessage(adConfig.vendorConfig.name,"GDPR NOT CONSENT HUWEI User can't onLoad "));
                return;
            }
        }

        if (AdLoadChecker.canLoadAd(context, adConfig.vendorConfig)) {
            // The ad object is built and loaded on the main handler. Errors there cannot reach the
            // caller, so they are reported through onLoadFailed.
            AdSdk.ExecutorHolder.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Create an interstitial and send out the ad request.
                    try {
                        interstitial = new AdmobInterstitialLoader(context);
                        interstitial.setAdUnitId(adConfig.placementIds[0]);
                        interstitial.setAdListener(listener);

                        Logger.infoWithTag("AdmobInterstitialAdapter", "onLoad(), Start Load AdmobInterstitialAd, interstitialAd = " + interstitial);


                        final AdRequest.Builder builder = new AdRequest.Builder();

                        if (!TextUtils.isEmpty(adConfig.adRequestExtra)) {
                            builder.d(adConfig.adRequestExtra);
                        }
                        Bundle extras = new Bundle();
                        if (!AdCallbackHolder.AdCallbackBuilder.getInstance().isGdprConsentGranted()) {
                            extras.putString("npa", "1"); // 1 means "Non-Personalized Ads"
                        }
                        // Any value other than "unknow" is passed on as the maximum content
                        // rating.
                        if(!AdCallbackHolder.AdCallbackBuilder.getInstance().source.equals("unknow")) {
                            extras.putString("max_ad_content_rating", AdCallbackHolder.AdCallbackBuilder.getInstance().source);
                        }
                        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

                        AdRequest request = builder.build();
                        onAdRequestStart();
                        // The trace id is set before loadAd so both listener callbacks can end
                        // this trace.
                        requestId = TraceSection.startTrace("adapter_request_async", "vendor", "ADMOBINTERSTITIAL");
                        interstitial.loadAd(request);
                    } catch (Throwable e) {
                        final String stackTrace = Log.getStackTraceString(e);
                        onLoadFailed(AdErrorFactory.create(9, "Unexpected exception " + stackTrace));
                    }

                }
            });

        }
        else {
            // Code 14 is reported when the vendor config does not allow loading now.
            onLoadFailed(AdErrorFactory.fromCode(14));
        }
    }

    public static void initializeSDK(final Application application, final Runnable initializedCallback) {
        GoogleAdInitializer.initialize(application, initializedCallback, AdSdk.ExecutorHolder.getInstance().workHandler);
    }

    protected AdLoadListener2 listener = new AdLoadListener2() {
        @Override
        public void onAdFailedToLoad(final int errorCode) {
            TraceSection.endTrace(requestId);
            onLoadFailed(AdErrorFactory.fromVendorCode("Admob Interstitial", errorCode));
        }

        @Override
        public void onAdLoaded() {
            Logger.infoWithTag("AdmobInterstitialAdapter", "onAdLoaded()");
            TraceSection.endTrace(requestId);
            AdmobInterstitialAd ad = new AdmobInterstitialAd(adConfig, interstitial);
            List ads = new ArrayList<>();
            ads.add(ad);
            // The loader now belongs to the ad object; clearing the field keeps the adapter from
            // reusing or holding it.
            interstitial = null;
            onLoadSucceeded(ads);
        }
    };
}
