/*
 * Base for ads that render as a view: showAd stores the chance label, logs the show to the event
 * tracker, the Firebase logger and the stats reporter, then asks the subclass for its view through
 * createAdView. Subclasses call handleClick when the view is clicked; it logs the click only for
 * vendors whose name ends in express or banner, and posts the listener callback to the main
 * thread.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;
import java.util.Map;

import net.vallara.autopilot.AutopilotEvent;

public abstract class ExpressAd extends LoadedAd {

    public abstract View createAdView(Context context);

    public interface ExpressAdListener {
        void onClicked();
    }

    public ExpressAd(AdConfig acbRequest) {
        super(acbRequest);
    }

    /**
     * handleClick reads this on the clicking thread and again inside the posted task, so setting
     * it to null in between, as recycle does, suppresses the callback.
     */
    public ExpressAdListener listener;

    @Override
    public final boolean isEligible(Object candidate) {
        // Eligibility is identity only: an express ad matches no candidate but itself.
        return this == candidate;
    }

    @Override
    public void recycle() {
        super.recycle();
        listener = null;
    }

    public final View showAd(Context context, String chance) {
        // Stored before logging so that a later handleClick reports the same chance in its
        // ad_chance parameter.
        extraInfo = chance;
        Map<String, String> params = AdEventTracker.buildParams(getRequest());
        params.put("ad_chance", chance);
        AdEventTracker.logEvent("ad_show_success", params, 1);
        FirebaseEventLogger.logEvent("AcbAds_Info_ExpressAdViewShown", "shown_success", getRequest().placementName + "$& ExpressAdView shown success");
        AdStatsReporter.InstanceHolder.getInstance().report("ad_show_success", params, getExtraParams());
        return createAdView(context);
    }

    protected final void handleClick() {

        final String vendor = getVendor().name.toLowerCase(Locale.ENGLISH);

        if (!TextUtils.isEmpty(vendor) && (vendor.endsWith("express") || vendor.endsWith("banner"))) {
            Logger2.debug("AutopilotAdClick - " + vendor);
            Map<String, String> params = AdEventTracker.buildParams(getRequest());
            params.put("ad_chance", extraInfo);
            AdEventTracker.logEvent("ad_click", params, 1);
            AdStatsReporter.InstanceHolder.getInstance().report("ad_click", params, getExtraParams());
            AppProcessUtils.runSafely(new Runnable() {
                @Override
                public void run() {
                    AutopilotEvent.onAdClick(AutopilotEvent.AdType.BannerAds, getVendor().name);
                }
            }, "Autopilot");
        }

        if (listener != null) {
            ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClicked();
                    }
                }
            });
        }
    }

}
