/*
 * Creates an AdLoader for one AdConfig, starts it, and turns its result into a single onLoadFinish
 * call followed by the done runnable. The finished flag makes the first outcome win: a second
 * loader result, or one that arrives after cancel(), is ignored, and done doesn't run for it
 * either.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.util.List;

/**
 * Loads one ad source through its vendor's adapter and reports the result once.
 */
public final class LoadTask {
    public interface LoadListener {
        void onLoadFinish(LoadTask loadTask, List<LoadedAd> list, ErrorInfo errorInfo);
    }

    private final Context context;
    public final AdConfig ad;
    public final Object valueSource;
    public LoadListener listener;
    private AdLoader loader;
    private boolean finished;

    public LoadTask(Context context, AdConfig ad, Object valueSource) {
        this.context = context;
        this.ad = ad;
        this.valueSource = valueSource;
    }

    /**
     * A source whose adapter can't be made fails with code 11. done runs after the listener.
     */
    void start(final Runnable done) {
        loader = AdLoader.createAdapter(context, ad);
        if (loader == null) {
            // When no adapter can be made, the task completes synchronously inside start().
            finish(null, AdErrors.fromCode(11), done);
            return;
        }
        // The listener is attached before load(), so a result reported during load() is not
        // missed.
        loader.loadListener = new AdLoader.LoadListener() {
            @Override
            public void onLoad(List<LoadedAd> list, ErrorInfo errorInfo) {
                finish(list, errorInfo, done);
            }
        };
        loader.load();
    }

    void cancel() {
        // Marking the task finished means done never runs for a canceled task.
        finished = true;
        if (loader != null) {
            loader.cancel();
        }
    }

    private void finish(List<LoadedAd> list, ErrorInfo errorInfo, Runnable done) {
        if (finished) {
            return;
        }
        finished = true;
        if (listener != null) {
            listener.onLoadFinish(this, list, errorInfo);
        }
        // done runs even when no listener is set.
        done.run();
    }
}
