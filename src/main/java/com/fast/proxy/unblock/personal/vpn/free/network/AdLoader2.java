/*
 * An abstract single ad request that collects up to adCount ads for a placement from the
 * controller that subclasses return from getLoader(). consumeFetched takes ads the controller
 * already holds and posts them back through handler as an AddAdsTask; failLoad posts a FailTask.
 * Both tasks end up in onAdsLoaded or finishLoad on the handler's thread. onAdsLoaded counts
 * delivered ads against adCount. finishLoad runs once: it may fill the shortfall with fallback
 * ads, logs any remaining error, then detaches the listener, cancels the request and clears the
 * handler's queue. handler must be set before failLoad or consumeFetched is called.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AdLoader2 {
    private volatile int fetchCount;
    protected AdPlacementController loader;
    /**
     * Ads still owed to this request; onAdsLoaded lowers it, and AddAdsTask finishes the load once
     * it reaches zero or below.
     */
    int adCount;
    /**
     * Set only by finishLoad; volatile so the flag is visible across threads.
     */
    volatile boolean destroyed;
    protected Listener listener;
    Handler handler;
    CopyOnWriteArrayList<LoadedAd> loadedAds ;
    /**
     * A value of -1 means no valid start time: logs then report "invalid_time". Each log resets
     * it, so only the first event gets a real elapsed time.
     */
    long loadStartTime;
    protected String placement;

    public interface Listener {
    }

    protected abstract AdPlacementController getLoader();
    protected abstract LoadedAd createAd();
    /**
     * Null or empty lists are ignored. With a listener attached, adCount 3 and two ads delivered,
     * adCount drops to 1.
     */
    void onAdsLoaded(List<LoadedAd> ads) {
        if (ads == null || ads.isEmpty()) return;

        if (listener != null && !destroyed) {
            String elapsed = loadStartTime == -1 ? "invalid_time" : AdEventTracker.formatElapsedTime(System.currentTimeMillis()- loadStartTime);

            Map<String, String> map = new HashMap<>();
            map.put("placement_name", placement);
            map.put("elapsed_time", elapsed);
            AdEventTracker.logEvent("ad_load_success", map, ads.size());
            loadStartTime = -1;

            adCount -= ads.size();

        } else {
            // Without a listener, or after finishLoad, the ads are returned to the controller's
            // pool instead of being dropped.
            getLoader().addLoadedAds(ads);
        }

    }

    // Ends the load: fills in fallback ads where the error allows it, logs a remaining failure, then releases.
    void finishLoad(ErrorInfo error) {
        // The destroyed flag makes a second call do nothing, even if a FailTask and an AddAdsTask
        // both end the same load.
        if (!destroyed) {

            if (listener != null) {

                // errors with codes 2, 4 and 1 get no fallback ads
                if (error != null && (error.errorCode != 2
                  && error.errorCode != 4
                  && error.errorCode != 1) && adCount > 0) {
                    // One list is shared by the fallback branches below, so a later onAdsLoaded
                    // call also receives the ads added by an earlier branch.
                    List<LoadedAd> ads = new ArrayList<>();
                    // Code 27 fills every missing slot with createAd() ads and clears the error,
                    // so no failure is logged.
                    if (error.errorCode == 27) {
                        for (int i = 0; i < adCount; i++) {
                            ads.add(createAd());
                        }
                        onAdsLoaded(ads);
                        error = null;
                    }
                    // Standby ads are used when the controller's config enables them. Only code 25
                    // is cleared afterwards; any other error is still logged.
                    if (getLoader() != null && (getLoader().config.standby.enabled && NativeAdManager.getInstance().getStandbyAd() != null)) {
                        ads.addAll(NativeAdManager.getInstance().getStandbyAd().fetchAds(adCount, this, placement));
                        onAdsLoaded(ads);
                        if (error != null && error.errorCode == 25) {
                            error = null;
                        }
                    }
                    AcbAdsManager.InstanceHolder.getInstance();
                    if (AcbAdsManager.isTestMode("fake_when_no_fill")) {
                        for (int i = 0; i < adCount; i++) {
                            ads.add(createAd());
                        }
                        onAdsLoaded(ads);
                        error = null;
                    }
                }

                if (error != null) {
                    String elapsed = loadStartTime == -1 ? "invalid_time" : AdEventTracker.formatElapsedTime(System.currentTimeMillis() - loadStartTime);

                    Map<String, String> map = new HashMap<>();
                    map.put("placement_name", placement);
                    map.put("reason", AdErrors.toLogString(error));
                    map.put("elapsed_time", elapsed);
                    // The count logged is adCount, which is the number of ads still missing.
                    AdEventTracker.logEvent("ad_load_failed", map, adCount);
                    loadStartTime = -1;
                }
            }

            // The listener is cleared and destroyed is set first, so any later onAdsLoaded call
            // returns its ads to the controller. Clearing the handler then drops pending
            // AddAdsTask and FailTask runs.
            listener = null;
            destroyed = true;
            if (loader != null) {
                loader.cancelRequest(this);
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    final void failLoad(final ErrorInfo error) {
        // Even with no delay, posting defers finishLoad to the handler's looper, in order with any
        // AddAdsTask already queued.
        handler.postDelayed(new FailTask(this, error), 0);
    }
    /**
     * Returns how many ads are still missing. For example, adCount 3 with one cached ad returns 2
     * and posts that ad. adCount itself only changes when the posted task runs.
     */
    final int consumeFetched() {
        fetchCount = adCount;
        List<LoadedAd> ads = getLoader().fetchAds(fetchCount, this, placement);
        int theLast = fetchCount -= ads.size(); // save as local variable, result of this thread only

        if (ads.size() != 0)
            handler.post(new AddAdsTask(this, ads));

        return theLast;
    }
    final boolean isInstantFill() {
        // Returns false when there is no controller.
        return getLoader() != null ? getLoader().config.instantFill : false;
    }
    final boolean isLoaded(LoadedAd ad) {
        return NetworkUtils2.containsAd(loadedAds, ad);
    }
}
