/*
 * Loads one AdMob interstitial for a configured placement and reports the outcome through the base
 * adapter's notify callbacks. doLoad checks for an ad unit ID, consent on Huawei devices and
 * AdLoadChecker. It then posts to the main handler, which builds the InterstitialAd and a request
 * with optional content URL, non-personalised and content-rating extras, and starts a trace. The
 * shared listener ends that trace. On failure it reports the vendor error code; on success it
 * wraps the interstitial in an AdmobInterstitialAd and drops its own reference. initializeSDK
 * starts Google ad setup on the work handler, and shouldLoad blocks loading until that setup
 * reports ready.
 */
package net.vallara.ads.adadapter.AdmobInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fast.proxy.unblock.personal.vpn.free.network.AdConfig;
import com.fast.proxy.unblock.personal.vpn.free.network.AcbAdsManager;
import com.fast.proxy.unblock.personal.vpn.free.network.AdErrors;
import com.fast.proxy.unblock.personal.vpn.free.network.AdLoadChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.fast.proxy.unblock.personal.vpn.free.network.ThreadHelper;
import com.fast.proxy.unblock.personal.vpn.free.network.AdmobInterstitialAd;
import com.fast.proxy.unblock.personal.vpn.free.network.GoogleAdInitializer;
import com.fast.proxy.unblock.personal.vpn.free.network.Logger2;
import com.fast.proxy.unblock.personal.vpn.free.network.FirebaseTraceManager;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbInterstitialAdapter;

/**
 * Adapter for Admob interstitial ads.
 */
public class AdmobInterstitialAdapter extends AcbInterstitialAdapter {

    private static boolean initialized = false;

    protected com.google.android.gms.ads.InterstitialAd interstitial;

    private String requestId;

    public AdmobInterstitialAdapter(final Context context, final AdConfig adConfig) {
        super(context, adConfig);
    }

    public static boolean initSDK(final Context context) {
        // Below Gingerbread the adapter is refused outright.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            Logger2.infoWithTag("AdmobInterstitialAdapter", "create Ad, ADMOB, SDK_INT < GINGERBREAD, Return false!");
            return false;
        }

        // Otherwise the result is true unless already initialized on a Huawei device running N or
        // later.
        return !initialized || (!GoogleAdInitializer.isHuawei || Build.VERSION.SDK_INT < Build.VERSION_CODES.N);
    }

    @Override
    public final void initAdapter() {
        config.setPosition(3600, 100, 5);
    }

    @Override
    public final boolean shouldLoad() {
        return GoogleAdInitializer.isReady();
    }

    @Override
    public final void doLoad() {
        // Only ids[0] is ever used; an empty array fails at once with code 15 and posts nothing.
        if (config.ids.length <= 0) {
            Logger2.error("Admob Interstitial Adapter onLoad() must have plamentId");
            notifyFailed(AdErrors.fromCode(15));
            return;
        }

        // On Huawei devices loading stops without GDPR consent, while elsewhere missing consent
        // only switches the request to non-personalised ads.
        if (GoogleAdInitializer.isHuawei) {
            if(!AcbAdsManager.InstanceHolder.getInstance().isGdprConsentGranted()){
                Logger2.logAdError("AdmobInterstitialAdapter", "GDPR NOT CONSENT HUWEI User can't onLoad ");
                notifyFailed(AdErrors.fromVendorMessage(config.placement.name,"GDPR NOT CONSENT HUWEI User can't onLoad "));
                return;
            }
        }

        if (AdLoadChecker.canLoadAd(appContext, config.placement)) {
            // The ad object is created and loaded on the main thread through the main handler, so
            // doLoad returns before the request starts.
            ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Create an interstitial and send out the ad request.
                    try {
                        interstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
                        interstitial.setAdUnitId(config.ids[0]);
                        interstitial.setAdListener(listener);

                        Logger2.infoWithTag("AdmobInterstitialAdapter", "onLoad(), Start Load AdmobInterstitialAd, interstitialAd = " + interstitial);


                        final AdRequest.Builder builder = new AdRequest.Builder();

                        if (!TextUtils.isEmpty(config.contentUrl)) {
                            builder.setContentUrl(config.contentUrl);
                        }
                        Bundle extras = new Bundle();
                        if (!AcbAdsManager.InstanceHolder.getInstance().isGdprConsentGranted()) {
                            extras.putString("npa", "1"); // 1 means "Non-Personalized Ads"
                        }
                        // "unknow" means no rating is set; any other source value is sent as the
                        // maximum ad content rating.
                        if(!AcbAdsManager.InstanceHolder.getInstance().source.equals("unknow")) {
                            extras.putString("max_ad_content_rating", AcbAdsManager.InstanceHolder.getInstance().source);
                        }
                        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

                        AdRequest request = builder.build();
                        reportStart();
                        // requestId is kept in a field so the listener callbacks can end the same
                        // trace.
                        requestId = FirebaseTraceManager.startTrace("adapter_request_async", "vendor", "ADMOBINTERSTITIAL");
                        interstitial.loadAd(request);
                    } catch (Throwable e) {
                        final String stackTrace = Log.getStackTraceString(e);
                        notifyFailed(AdErrors.create(9, "Unexpected exception " + stackTrace));
                    }

                }
            });

        }
        else {
            // Code 14 reports that AdLoadChecker refused this placement.
            notifyFailed(AdErrors.fromCode(14));
        }
    }

    public static void initializeSDK(final Application application, final Runnable initializedCallback) {
        GoogleAdInitializer.initialize(application, initializedCallback, ThreadHelper.InstanceHolder.getInstance().workHandler);
    }

    /**
     * One listener serves every load this adapter makes; it reads the interstitial and requestId
     * fields as they stand when the callback fires.
     */
    protected AdListener listener = new AdListener() {
        @Override
        public void onAdFailedToLoad(final int errorCode) {
            FirebaseTraceManager.endTrace(requestId);
            notifyFailed(AdErrors.fromVendorCode("Admob Interstitial", errorCode));
        }

        @Override
        public void onAdLoaded() {
            Logger2.infoWithTag("AdmobInterstitialAdapter", "onAdLoaded()");
            FirebaseTraceManager.endTrace(requestId);
            // The list holds just this one ad.
            AdmobInterstitialAd ad = new AdmobInterstitialAd(config, interstitial);
            List ads = new ArrayList<>();
            ads.add(ad);
            // The field is cleared before notifying, so the next doLoad builds a fresh
            // interstitial and this adapter no longer holds the delivered one.
            interstitial = null;
            notifyLoaded(ads);
        }
    };
}
