/*
 * Runs preemption rounds in which every group's ads share one single-slot queue. The first
 * successful load delivers its ads, cancels that queue, and sets preempted when its highest cpm
 * reaches the highest first-ad cpm across the configured groups. Until then, finished rounds are
 * rescheduled after delaySeconds, up to maxRounds. scheduleRound is overridden to do nothing but
 * return -1.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.List;

public final class ExpressStrategy extends AdLoadStrategy2 {
    private boolean preempted = false;
    private AdSourceInfo.PreemptionConfig preemptionConfig;

    public ExpressStrategy(AdSourceInfo.LoadConfig loadConfig, AdSourceInfo.PreemptionConfig preemptionConfig) {
        super(loadConfig, "AcbAdPreemptionStrategy");
        this.context = AppGlobals.getContext();
        this.preemptionConfig = preemptionConfig;
        this.typeName = "preemption";
    }

    /**
     * Returns 0 for null or empty lists, so a list of only negative cpms never beats 0; cpms 0.4
     * and 1.2 give 1.2.
     */
    private static float maxCpm(List<LoadedAd> loadedAds) {
        float maxValue = 0.0f;
        if (loadedAds != null) {
            float runningMax = 0.0f;
            for (LoadedAd loadedAd : loadedAds) {
                Logger2.infoWithTag("AcbAdPreemptionStrategy", "Get Max Cpm = " + loadedAd.cpm);
                runningMax = Math.max(loadedAd.cpm, runningMax);
            }
            maxValue = runningMax;
        }
        return maxValue;
    }

    /**
     * Only the first ad of each group counts, empty groups are skipped, and the result is 0 when
     * groups is null.
     */
    private float maxCurrentCpm() {
        float maxValue = 0.0f;
        if (this.groups != null) {
            float runningMax = 0.0f;
            for (AdSourceInfo.AdGroup adGroup : this.groups) {
                maxValue = adGroup.ads.size() > 0 ? Math.max(((AdConfig) adGroup.ads.get(0)).cpm, runningMax) : runningMax;
                runningMax = maxValue;
            }
            maxValue = runningMax;
        }
        return maxValue;
    }

    @Override
    protected final long getRoundDelayMillis() {
        // Converts seconds to milliseconds, so 30 becomes 30000.
        return this.preemptionConfig.intervalSeconds * 1000;
    }

    @Override
    protected final void onRoundFinished() {
        Logger2.debugWithTag("AcbAdPreemptionStrategy", "handleRoundFinished");
        // With maxRounds 3 and nothing preempted, completedRounds 0, 1 and 2 each get a delayed
        // round.
        if (!this.preempted && this.completedRounds < this.preemptionConfig.maxRounds) {
            scheduleDelayed((long) (this.preemptionConfig.delaySeconds * 1000));
        } else {
            scheduleRound(this.currentRound);
        }
    }

    @Override
    protected final long scheduleRound(int roundIndex) {
        return -1L;
    }

    public final void updateConfig(AdSourceInfo.LoadConfig loadConfig, AdSourceInfo.PreemptionConfig preemptionConfig) {
        this.loadConfig = loadConfig;
        this.preemptionConfig = preemptionConfig;
    }

    @Override
    public final void onLoadFinish(LoadTask loadTask, List<LoadedAd> loadedAds, ErrorInfo adError) {
        if (loadedAds != null && loadedAds.size() != 0) {
            Logger2.infoWithTag("AcbAdPreemptionStrategy", "SingleVendorLoadTask  onLoadFinish");
            Logger2.debugWithTag("AcbAdPreemptionStrategy", "load Ad(" + loadTask.ad.placement.name + ") : " + loadedAds);
            deliverAds(loadedAds);
            ((AdLoadQueue) this.queues.get(0)).cancel();
            // A loaded maximum of 1.2 against a configured 1.5 leaves preempted false, so rounds
            // keep running.
            this.preempted = maxCpm(loadedAds) >= maxCurrentCpm();
        }
    }

    @Override
    protected final boolean load() {
        this.groups = this.loadConfig.groups;
        this.queues = new ArrayList();
        this.queues.add(new AdLoadQueue(1));
        this.preempted = false;
        boolean queuedAny = false;
        for (int i = 0; i < this.groups.size(); i++) {
            // Every group passes index 0 so all of them feed the single queue.
            if (loadGroup(this.context, 0, (AdSourceInfo.AdGroup) this.groups.get(i))) {
                queuedAny = true;
            }
        }
        return queuedAny;
    }
}
