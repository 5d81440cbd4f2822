/*
 * Base for full-screen ads: showAd2 posts a task through ThreadHelper that sets loaded, logs the
 * show for vendors whose name ends in interstitial or banner, and then calls the subclass's
 * display. Any Exception from that task goes to the crash reporter, and the trace it opened is
 * ended either way. Subclasses report events back through handleClick, onAdClosed2 and
 * onAdFinished, which forward to the single public listener and log. The chance given to showAd2
 * is kept in extraInfo, which getAdChance returns and click logging reuses.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.vallara.autopilot.AutopilotEvent;

/**
 * Base class of interstitial ads
 */
public abstract class InterstitialAd extends LoadedAd {

    public InterstitialAd(AdConfig acbRequest) {
        super(acbRequest);
    }

    /**
     * Display this interstitial ad
     */
    public abstract void display();

    @Override
    public final boolean isEligible(Object candidate) {
        return this == candidate;
    }

    /**
     * Show this interstitial ad
     */
    public void show2(Activity activity) {
        // Passes the chance already held in extraInfo instead of taking a new one, so the show is
        // logged under the previously stored chance.
        showAd2(activity, getAdChance());
    }

    public final void showAd2(final Activity activity, final String chance) {
        ThreadHelper.InstanceHolder.getInstance();
        ThreadHelper.post(
                new Runnable() {
                    @Override
                    public void run() {

                        // Opened before the try so that the finally block ends it whether display
                        // succeeds or throws.
                        String uUid = FirebaseTraceManager.startTrace("show_interstitial",
                                "vendor", getRequest().placement.name);

                        try {

                            // Set before the vendor check and before display, so it is true even
                            // when display then throws.
                            loaded = true;

                            final String vendor = getVendor().name.toLowerCase(Locale.ENGLISH);

                            // Only vendors whose lowercased name ends in interstitial or banner
                            // store the chance and log the show; for others extraInfo keeps its
                            // earlier value and no show event is sent, though display still runs.
                            if (!TextUtils.isEmpty(vendor) && (vendor.endsWith("interstitial") || vendor.endsWith("banner"))) {
                                extraInfo = chance;
                                Map<String, Object> map = new HashMap<>();
                                map.put(getRequest().placementName, "");
                                AnalyticsHelper.logEvent("lib_2", map);
                                AnalyticsHelper.logEvent("lib_2", null);
                                Map<String, String> params = AdEventTracker.buildParams(getRequest());
                                params.put("ad_chance", chance);
                                AdEventTracker.logEvent("ad_show_success", params, 1);
                                AdStatsReporter.InstanceHolder.getInstance().report("ad_show_success", params, getExtraParams());
                            }

                            display();

                        } catch (Exception e) {
                            try {
                                CrashReporter.getInstance().recordException(e);
                            } catch (Throwable ignored) {
                            }
                        } finally {
                            FirebaseTraceManager.endTrace(uUid);
                        }
                    }
                }
        );
    }

    /**
     * Interstitial's Ad chance
     *
     * @return A string representing in which chance this interstitial is requested to show
     */
    public final String getAdChance() {
        return extraInfo;
    }

    /**
     * Iterface of interstitial callback
     */
    public interface InterstitialAdListener {
        void onShown();

        void onClicked();

        void onClosed();
    }

    public InterstitialAdListener listener;

    /**
     * Unlike ExpressAd, the listener is called first and synchronously on the calling thread,
     * before any logging; the logging uses the same vendor-name test as showAd2 and the stored
     * chance.
     */
    protected final void handleClick() {
        if (listener != null) {
            listener.onClicked();
        }
        final String vendor = getVendor().name.toLowerCase(Locale.ENGLISH);
        if (!TextUtils.isEmpty(vendor) && (vendor.endsWith("interstitial") || vendor.endsWith("banner"))) {
            Logger2.debug("AutopilotAdClick - " + vendor);
            Map<String, Object> map = new HashMap<>();
            map.put(getRequest().placementName, "");
            AnalyticsHelper.logEvent("lib_3", map);
            AnalyticsHelper.logEvent("lib_3", null);
            Map<String, String> params = AdEventTracker.buildParams(getRequest());
            params.put("ad_chance", extraInfo);
            AdEventTracker.logEvent("ad_click", params, 1);
            AdStatsReporter.InstanceHolder.getInstance().report("ad_click", params, getExtraParams());
            AppProcessUtils.runSafely(new Runnable() {
                @Override
                public void run() {
                    AutopilotEvent.onAdClick(AutopilotEvent.AdType.InterstitialAds, getVendor().name);
                }
            }, "Autopilot");
        }
    }

    /**
     * Notifies the listener of the close event and logs it
     */
    protected final void onAdClosed2() {
        // The close event is logged for every vendor, with no vendor-name test, after the listener
        // runs.
        if (listener != null) {
            listener.onClosed();
        }
        AdEventTracker.logEvent("ad_close", AdEventTracker.buildParams(getRequest()), 1);
    }

    /**
     * Calls onShown on the listener first, then the base class's reportImpression, so a listener
     * sees the show before the impression is reported.
     */
    protected final void onAdFinished() {
        notifyShown();
        reportImpression();
    }

    /**
     * Notifies the listener that the ad was shown
     */
    public final void notifyShown() {
        if (listener != null) {
            listener.onShown();
        }
    }

    /**
     * Clears the listener after the base recycle, so any later click, close or shown callback
     * reaches no listener.
     */
    @Override
    public void recycle() {
        super.recycle();
        listener = null;
    }

}
