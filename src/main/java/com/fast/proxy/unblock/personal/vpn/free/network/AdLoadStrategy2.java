/*
 * Subclasses supply load(), which queues tasks through loadGroup on the queues list they set, and
 * onRoundFinished(), which may call scheduleRound to chain another round. startRound schedules
 * every queue and counts their completions; the last one calls finishRound, which leaves the state
 * LOADING only while a next round is posted. Nothing in this class clears cancelled again, so
 * cancel stops loading for good.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the load strategies. A round loads the groups that the subclass queues in load(); when
 * every queue has ended, onRoundFinished decides on the next round. Loaded ads go to the listener,
 * the placement's cache. Runs on the main handler.
 */
public abstract class AdLoadStrategy2 implements LoadTask.LoadListener {
    public enum LoadState { IDLE, LOADING }

    public interface Listener {
        void onAdsLoaded(List<LoadedAd> ads);

        boolean isFull();
    }

    protected AdSourceInfo.LoadConfig loadConfig;
    protected Context context;
    protected boolean cancelled;
    protected int currentRound;
    protected int completedRounds;
    protected float bestEcpm = -1.0f;
    protected AdConfig bestAd;
    protected final List<LoadTask> loadTasks = new ArrayList<>();
    protected Object valueSource;
    protected String typeName = "normal";
    protected List<AdSourceInfo.AdGroup> groups;
    protected List<AdLoadQueue> queues;
    protected final String tag;
    Listener listener;
    private LoadState state = LoadState.IDLE;
    private int roundAds;
    private boolean roundPending;
    private final Handler handler = ThreadHelper.InstanceHolder.getInstance().mainHandler;
    private final Runnable roundStarter = new Runnable() {
        @Override
        public void run() {
            startRound();
        }
    };

    protected AdLoadStrategy2(AdSourceInfo.LoadConfig loadConfig, String tag) {
        this.loadConfig = loadConfig;
        this.tag = tag;
    }

    protected abstract boolean load();

    protected abstract void onRoundFinished();

    /**
     * Starts a round unless one is running or the strategy is cancelled.
     */
    public final void start(Context context, Listener listener) {
        // Only the first non-null context is kept, but the listener is replaced on every call,
        // even while a round runs.
        if (this.context == null) {
            this.context = context;
        }
        this.listener = listener;
        // While LOADING this does nothing more, so calling start again cannot overlap rounds.
        if (!cancelled && isReadyToLoad()) {
            startRound();
        }
    }

    private void startRound() {
        if (cancelled) {
            return;
        }
        // Cleared here because this round is the one that was pending.
        roundPending = false;
        state = LoadState.LOADING;
        currentRound++;
        roundAds = 0;
        loadTasks.clear();
        Logger2.debugWithTag(tag, "start round " + currentRound + " (" + typeName + ")");
        // A false result from load() or a null queues list makes the round empty, and it finishes
        // at once.
        final List<AdLoadQueue> roundQueues = load() && queues != null ? new ArrayList<>(queues) : new ArrayList<AdLoadQueue>();
        if (roundQueues.isEmpty()) {
            finishRound();
            return;
        }
        // An array, so the anonymous callbacks can share one mutable count. With three queues,
        // finishRound runs on the third onComplete.
        final int[] open = {roundQueues.size()};
        for (AdLoadQueue queue : roundQueues) {
            queue.schedule(0, new AdLoadQueue.Callback() {
                @Override
                public void onComplete() {
                    if (--open[0] == 0) {
                        finishRound();
                    }
                }
            });
        }
    }

    private void finishRound() {
        // cancel sets cancelled before cancelling the queues, so the completions it triggers stop
        // here without counting a round.
        if (cancelled) {
            return;
        }
        completedRounds++;
        onRoundFinished();
        // A round posted by onRoundFinished keeps the state LOADING, so start does not begin
        // another round in between.
        if (!roundPending) {
            state = LoadState.IDLE;
        }
    }

    /**
     * Queues one load task per source of the group on the given queue.
     */
    protected final boolean loadGroup(Context context, int queueIndex, AdSourceInfo.AdGroup group) {
        // queues must already hold an entry at queueIndex, or get throws.
        AdLoadQueue queue = queues.get(queueIndex);
        for (AdConfig ad : group.ads) {
            LoadTask task = new LoadTask(context, ad, valueSource);
            task.listener = this;
            loadTasks.add(task);
            queue.add(task);
        }
        // Returns false for an empty group, which queues nothing.
        return !group.ads.isEmpty();
    }

    /**
     * Starts the next round after getRoundDelayMillis, while the cache still wants ads and the last
     * round brought some; otherwise the strategy goes idle. Returns the delay, or -1.
     */
    protected long scheduleRound(int round) {
        // Example: a round that delivered 2 ads into a cache that is not full posts the next round
        // after getRoundDelayMillis (0 here) and returns 0.
        if (cancelled || roundAds == 0 || listener == null || listener.isFull()) {
            return -1L;
        }
        long delay = getRoundDelayMillis();
        scheduleDelayed(delay);
        return delay;
    }

    protected final void scheduleDelayed(long delay) {
        // Set before posting, so finishRound leaves the state LOADING until startRound runs.
        roundPending = true;
        handler.postDelayed(roundStarter, delay);
    }

    protected long getRoundDelayMillis() {
        return 0L;
    }

    protected final void deliverAds(List<LoadedAd> ads) {
        // Counted even when the ads are destroyed below, so scheduleRound still sees them.
        roundAds += ads.size();
        if (listener != null && !cancelled) {
            listener.onAdsLoaded(ads);
        } else {
            // With no listener, or after cancel, the ads have no owner, so they are destroyed
            // rather than left alive.
            for (LoadedAd ad : ads) {
                ad.destroy();
            }
        }
    }

    protected boolean isReadyToLoad() {
        return getState() == LoadState.IDLE;
    }

    public final LoadState getState() {
        return state;
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(roundStarter);
        if (queues != null) {
            for (AdLoadQueue queue : new ArrayList<>(queues)) {
                queue.cancel();
            }
        }
        // The state goes IDLE at once, but start still refuses to load because cancelled stays
        // true.
        state = LoadState.IDLE;
    }

    public void destroy() {
        cancel();
        // Dropping the listener makes any later deliverAds destroy its ads.
        listener = null;
    }
}
