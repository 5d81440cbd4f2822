/*
 * Constructing the controller builds the strategy and starts loading at once. The strategy hands
 * its ads back through onAdsLoaded, and callers take them with fetchAds, which triggers another
 * load. All cache access is synchronized on the controller, and release ends it for good by
 * destroying the strategy and every cached ad.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cache of one placement. It owns the load strategy that its config names, keeps the loaded
 * ads until they are fetched or expire, and loads again whenever the cache falls below its pool
 * size.
 */
public final class AdPlacementController implements AdLoadStrategy2.Listener {
    public AdSourceInfo config;
    private final Context context;
    private final PlacementListener listener;
    private final List<LoadedAd> ads = new ArrayList<>();
    private final List<AdLoader2> requests = new ArrayList<>();
    private AdLoadStrategy2 strategy;

    public AdPlacementController(Context context, AdSourceInfo config, PlacementListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
        this.strategy = createStrategy(config);
        load();
    }

    private static AdLoadStrategy2 createStrategy(AdSourceInfo config) {
        // Strategy names match ignoring case, so "HIGHERCPM" also picks the higher-CPM strategy.
        // Any other name, including an empty one, falls back to AdLoadStrategy.
        if ("higherCPM".equalsIgnoreCase(config.strategy)) {
            return new HigherCpmLoadStrategy(config.loadConfig, config.preloadConfig);
        }
        if ("preemption".equalsIgnoreCase(config.strategy)) {
            return new ExpressStrategy(config.loadConfig, config.preemptionConfig);
        }
        AdLoadStrategy strategy = new AdLoadStrategy(config.loadConfig, config.preloadConfig);
        // The type name only appears in the strategy's round log line; an empty name logs as
        // normal.
        strategy.setTypeName(config.strategy.isEmpty() ? "normal" : config.strategy);
        return strategy;
    }

    private void load() {
        // After release the strategy is null, so no further loading happens.
        if (strategy != null && !isFull()) {
            strategy.start(context, this);
        }
    }

    public synchronized void updateConfig(AdSourceInfo config) {
        // Only the existing strategy's configs change: a new loadStrategy value does not swap the
        // strategy, while a new poolSize takes effect through isFull.
        this.config = config;
        if (strategy instanceof AdLoadStrategy) {
            ((AdLoadStrategy) strategy).updateConfig(config.loadConfig, config.preloadConfig);
        } else if (strategy instanceof HigherCpmLoadStrategy) {
            ((HigherCpmLoadStrategy) strategy).updateConfig(config.loadConfig, config.preloadConfig);
        } else if (strategy instanceof ExpressStrategy) {
            ((ExpressStrategy) strategy).updateConfig(config.loadConfig, config.preemptionConfig);
        }
    }

    /**
     * Hands out up to count cached ads, dropping expired ones, and loads again for what is left.
     */
    public synchronized List<LoadedAd> fetchAds(int count, AdLoader2 request, String placement) {
        List<LoadedAd> result = new ArrayList<>();
        Iterator<LoadedAd> it = ads.iterator();
        // Every ad looked at leaves the cache. With count 2 and cache [expired, A, B, C], the
        // expired ad is destroyed, A and B are returned and C stays.
        while (it.hasNext() && result.size() < count) {
            LoadedAd ad = it.next();
            it.remove();
            if (ad.isExpired()) {
                ad.destroy();
            } else {
                result.add(ad);
            }
        }
        // A short fetch records the request once; duplicates are ignored.
        if (request != null && result.size() < count && !requests.contains(request)) {
            requests.add(request);
        }
        // Runs even when ads were handed out, and starts a round only if the cache is below
        // poolSize and the strategy is idle.
        load();
        return result;
    }

    public synchronized void addLoadedAds(List<LoadedAd> loaded) {
        for (LoadedAd ad : loaded) {
            // Duplicates are skipped but not destroyed. There is no cap here, so one batch can
            // take the cache past poolSize.
            if (!NetworkUtils2.containsAd(ads, ad)) {
                ads.add(ad);
            }
        }
    }

    public synchronized void cancelRequest(AdLoader2 request) {
        requests.remove(request);
    }

    public synchronized void removeAdsForActivity(Activity activity) {
        Iterator<LoadedAd> it = ads.iterator();
        while (it.hasNext()) {
            LoadedAd ad = it.next();
            if (ad.isEligible(activity)) {
                it.remove();
                ad.destroy();
            }
        }
    }


    public synchronized void release() {
        // The strategy goes first, so ads it still delivers are destroyed by it instead of landing
        // in the list cleared below.
        if (strategy != null) {
            strategy.destroy();
            strategy = null;
        }
        for (LoadedAd ad : ads) {
            ad.destroy();
        }
        ads.clear();
        requests.clear();
        // Tells the owner to drop this controller; the listener given at construction must not be
        // null.
        listener.removeController(this);
    }

    @Override
    public void onAdsLoaded(List<LoadedAd> loaded) {
        addLoadedAds(loaded);
    }

    @Override
    public synchronized boolean isFull() {
        // poolSize is at least 1, so an empty cache is never full.
        return ads.size() >= config.poolSize;
    }
}
