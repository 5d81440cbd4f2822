/*
 * Loads every configured group each round, with one queue per group sized by countPerLoad. Any
 * loaded ads are passed straight to deliverAds without ranking. After each round the strategy
 * calls scheduleRound immediately.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.List;

public final class HigherCpmLoadStrategy extends AdLoadStrategy2 {
    private AdSourceInfo.PreloadConfig preloadConfig;

    public HigherCpmLoadStrategy(AdSourceInfo.LoadConfig loadConfig, AdSourceInfo.PreloadConfig preloadConfig) {
        super(loadConfig, "AcbAdLoadHigherCPMStrategy");
        this.preloadConfig = preloadConfig;
        this.typeName = "higherCPM";
    }

    @Override
    protected final void onRoundFinished() {
        // No delay and no retry-queue check comes before the next round.
        scheduleRound(this.currentRound);
    }

    public final void updateConfig(AdSourceInfo.LoadConfig loadConfig, AdSourceInfo.PreloadConfig preloadConfig) {
        this.loadConfig = loadConfig;
        this.preloadConfig = preloadConfig;
    }

    @Override
    public final void onLoadFinish(LoadTask loadTask, List<LoadedAd> loadedAds, ErrorInfo adError) {
        // Null or empty results are ignored and adError is never read.
        if (loadedAds != null && loadedAds.size() != 0) {
            Logger2.infoWithTag("AcbAdLoadHigherCPMStrategy", "SingleVendorLoadTask  onLoadFinish");
            Logger2.debugWithTag("AcbAdLoadHigherCPMStrategy", "load Ad(" + loadTask.ad.placement.name + ") : " + loadedAds);
            deliverAds(loadedAds);
        }
    }

    @Override
    protected final boolean load() {
        this.groups = this.loadConfig.groups;
        this.queues = new ArrayList();
        // Queues are index-aligned with groups, so groupIndex in loadGroup selects the matching
        // queue.
        for (int i = 0; i < this.groups.size(); i++) {
            this.queues.add(new AdLoadQueue(((AdSourceInfo.AdGroup) this.groups.get(i)).countPerLoad));
        }
        boolean anyStarted = false;
        for (int groupIndex = 0; groupIndex < this.groups.size(); groupIndex++) {
            if (loadGroup(this.context, groupIndex, (AdSourceInfo.AdGroup) this.groups.get(groupIndex))) {
                anyStarted = true;
            }
        }
        return anyStarted;
    }
}
