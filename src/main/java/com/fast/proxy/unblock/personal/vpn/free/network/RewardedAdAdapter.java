/*
 * Base for rewarded-video ad adapters: a candidate matches only if it is this same instance,
 * clicks are reported to Autopilot and as ad_click events, and the listener is cleared on recycle.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

import net.vallara.autopilot.AutopilotEvent;

public abstract class RewardedAdAdapter extends LoadedAd
{
    protected Listener listener;
    
    public RewardedAdAdapter(final AdConfig adConfig) {
        super(adConfig);
    }
    
    /**
     * Only this exact instance matches, unlike AdAdapter, which compares tags or title and body.
     */
    @Override
    public final boolean isEligible(final Object candidate) {
        boolean matches = false;
        if (this == candidate) {
            matches = true;
        }
        return matches;
    }
    
    /**
     * The Autopilot click is reported for every vendor; the name check decides only the debug log.
     * ad_chance takes extraInfo, and no ui_tag is added, unlike AdAdapter.handleClick.
     */
    protected final void trackClick() {
        final String vendorName = this.getVendor().name.toLowerCase(Locale.ENGLISH);
        if (!TextUtils.isEmpty(vendorName) && vendorName.contains("reward")) {
            Logger2.debug("AutopilotAdClick - " + vendorName);
        }
        AppProcessUtils.runSafely(new Runnable() {
            @Override
            public final void run() {
                AutopilotEvent.onAdClick(AutopilotEvent.AdType.RewardedVideoAds, RewardedAdAdapter.this.getVendor().name);
            }
        }, "Autopilot");
        final Map<String, String> params = AdEventTracker.buildParams(this.getRequest());
        params.put("ad_chance", this.extraInfo);
        AdEventTracker.logEvent("ad_click", params, 1);
        AdStatsReporter.InstanceHolder.getInstance().report("ad_click", params, this.getExtraParams());
    }

    @Override
    public final void recycle() {
        super.recycle();
        listener = null;
    }

    /**
     * Delegates to the inherited reportImpression.
     */
    protected final void trackShown() {
        reportImpression();
    }
    
    public interface Listener
    {
    }
}
