/*
 * Loads ads for each configured group in rounds, tracks the highest-ecpm ad seen so far and pushes
 * it into every load task's value source. Loads on placements whose lowercased name contains
 * "mopub" that fail with error code 22 are parked in a lazily created single-slot queue. That
 * queue runs when the listened session event fires. If a round ended while retries were pending,
 * pendingReload defers it until the queue's completion callback starts it. cancel and destroy both
 * cancel that queue and unregister the listener before deferring to the base class.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AdLoadStrategy extends AdLoadStrategy2 {
    /**
     * Created together with queue and the listener registration on the first error-22 failure, and
     * null before that.
     */
    Handler handler ;
    AdLoadQueue queue;
    // mopub初始化
    private SessionListener mopubListener = new SessionListener() {
        @Override
        public final void onEvent(final String event) {
            // The event is re-posted onto handler's thread, the thread that ran the first error-22
            // onLoadFinish, before queue or round state is touched.
            if (AdLoadStrategy.this.handler != null)
                AdLoadStrategy.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        Logger2.debugWithTag("AcbAdLoadStrategy", event);
                        Logger2.debugWithTag("AcbAdLoadStrategy", "mopub initialize success load again");
                        if (AdLoadStrategy.this.queue != null && !AdLoadStrategy.this.cancelled) {
                            AdLoadStrategy.this.queue.schedule(-1L, new AdLoadQueue.Callback() {
                                @Override
                                public final void onComplete() {
                                    // True only when onRoundFinished deferred a round because
                                    // retries were still queued; the flag is cleared after that
                                    // round is scheduled.
                                    if (AdLoadStrategy.this.pendingReload) {
                                        AdLoadStrategy.this.scheduleRound(AdLoadStrategy.this.currentRound);
                                        AdLoadStrategy.this.pendingReload = false;
                                    }
                                }
                            });
                        }
                    }
                });
        }
    };
    private AdSourceInfo.PreloadConfig preloadConfig;
    /**
     * Set when a round ends while the retry queue still holds tasks; lets isReadyToLoad accept
     * LOADING, and is cleared by load() and by the queue completion callback.
     */
    boolean pendingReload = false;

    public AdLoadStrategy(AdSourceInfo.LoadConfig loadConfig, AdSourceInfo.PreloadConfig preloadConfig) {
        super(loadConfig, "AcbAdLoadStrategy");
        this.preloadConfig = preloadConfig;
    }

    @Override
    public final void cancel() {
        Logger2.debugWithTag("AcbAdLoadStrategy", "cleanPendingTask");
        if (this.queue != null) {
            this.queue.cancel();
            SessionEvents.removeListener(this.mopubListener);
        }
        super.cancel();
    }

    @Override
    public final void destroy() {
        if (this.queue != null) {
            this.queue.cancel();
            SessionEvents.removeListener(this.mopubListener);
        }
        super.destroy();
    }

    @Override
    protected final void onRoundFinished() {
        // Holds the loop as 2 > completedRounds - 1: with minRounds 2, completedRounds 0, 1 and 2
        // take the delayed path after preloadConfig.delay, and at 3 control falls through to the
        // queue check.
        if (this.preloadConfig != null && this.preloadConfig.minRounds > this.completedRounds - 1 && !this.cancelled) {
            scheduleDelayed((long) this.preloadConfig.delay);
        } else if (this.queue == null || this.queue.pendingCount() == 0) {
            scheduleRound(this.currentRound);
        } else {
            this.pendingReload = true;
        }
    }

    @Override
    protected final boolean isReadyToLoad() {
        // Ready when idle, or when still loading only because a round was deferred behind pending
        // retries.
        return getState() == LoadState.IDLE || (getState() == LoadState.LOADING && this.pendingReload);
    }

    public final void updateConfig(AdSourceInfo.LoadConfig loadConfig, AdSourceInfo.PreloadConfig preloadConfig) {
        // load() reads loadConfig.groups afresh, so new groups take effect on the next round
        // rather than the current one.
        this.loadConfig = loadConfig;
        this.preloadConfig = preloadConfig;
    }

    @Override
    public final void onLoadFinish(LoadTask loadTask, List<LoadedAd> list, ErrorInfo adError) {
        if (list != null && list.size() != 0) {
            Logger2.infoWithTag("AcbAdLoadStrategy", "SingleVendorLoadTask  onLoadFinish");
            Logger2.debugWithTag("AcbAdLoadStrategy", "load Ad(" + loadTask.ad.placement.name + ") : " + list);
            // Placements whose name starts with "ADCAFFE" never compete for bestAd.
            if (!loadTask.ad.placement.name.startsWith("ADCAFFE")) {
                float adEcpm = loadTask.ad == null ? 0.0f : loadTask.ad.ecpm;
                // Replacement needs a strictly higher ecpm; while bestEcpm is still -1 an ecpm of
                // 0 is skipped, since (false || false) fails, but 1.5 becomes the best.
                if (loadTask.ad != null && (this.bestEcpm != -1.0f || adEcpm > 0.0f) && this.bestEcpm < adEcpm) {
                    this.bestEcpm = adEcpm;
                    this.bestAd = loadTask.ad;
                }
            }
            // Every task whose valueSource is a ValueSource gets the current bestAd, even when
            // this result did not change it, and before the ads are delivered.
            for (LoadTask existingTask : this.loadTasks) {
                AdConfig adConfig = this.bestAd;
                if (existingTask.valueSource != null && (existingTask.valueSource instanceof ValueSource)) {
                    ((ValueSource) existingTask.valueSource).setValue(adConfig);
                }
            }
            deliverAds(list);
        }
        // Errors are checked even when ads arrived, so one call can both deliver ads and queue a
        // retry.
        if (adError != null) {
            Context context = this.context;
            // Only error code 22 on a placement name containing "mopub" leads to a retry; any
            // other error ends here.
            if (22 == adError.errorCode && loadTask.ad.placement.name.toLowerCase(Locale.ENGLISH).contains("mopub") && !this.cancelled) {
                Logger2.debugWithTag("AcbAdLoadStrategy", "mopub initialize failed");
                // Later error-22 failures reuse the queue, handler and listener made here.
                if (this.queue == null) {
                    this.queue = new AdLoadQueue(1);
                    this.handler = new Handler();
                    SessionEvents.addListener("net.vallara.ads.adadapter.MOPUB_INITIALIZESDK_FINISH", this.mopubListener);
                }
                // The retry uses the same ad and this strategy's valueSource, and its listener
                // routes results back into this method, so a retry failing again with 22 is queued
                // again.
                LoadTask retryTask = new LoadTask(context, loadTask.ad, this.valueSource);
                retryTask.listener = new LoadTask.LoadListener() {
                    @Override
                    public final void onLoadFinish(LoadTask loadTask, List<LoadedAd> list, ErrorInfo adError) {
                        if (list == null || list.size() == 0) {
                            Logger2.debugWithTag("AcbAdLoadStrategy", "load Ad(" + loadTask.ad.placement.name + ") fail : " + adError);
                        }
                        AdLoadStrategy.this.onLoadFinish(loadTask, list, adError);
                    }
                };
                this.queue.add(retryTask);
            }
        }
    }

    public final void setTypeName(String newTypeName) {
        this.typeName = newTypeName;
    }

    @Override
    protected final boolean load() {
        // A fresh load is never treated as a deferred round.
        this.pendingReload = false;
        this.groups = this.loadConfig.groups;
        this.queues = new ArrayList();
        // One queue per group, sized by countPerLoad and index-aligned with groups, so groupIndex
        // selects both; the method returns true if loadGroup returned true for any group.
        for (int i = 0; i < this.groups.size(); i++) {
            this.queues.add(new AdLoadQueue(((AdSourceInfo.AdGroup) this.groups.get(i)).countPerLoad));
        }
        boolean anyQueued = false;
        for (int groupIndex = 0; groupIndex < this.groups.size(); groupIndex++) {
            if (loadGroup(this.context, groupIndex, (AdSourceInfo.AdGroup) this.groups.get(groupIndex))) {
                anyQueued = true;
            }
        }
        return anyQueued;
    }
}
