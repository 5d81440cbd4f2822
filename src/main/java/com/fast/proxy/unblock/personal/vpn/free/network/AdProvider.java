/*
 * Serves ads of one format, keeping a PlacementListener built from the AdFormat config that maps
 * placement names to controllers. Each config refresh reloads that listener on ThreadHelper's work
 * handler. setPlacements and clearPlacements change which placements are active, asynchronously
 * through ThreadHelper. fetchAds assembles at most one ad for a placement: one from the
 * controller, otherwise one from the standby pool, passed through the subclass's processAds. Test
 * modes can replace this with fake ads, and debug builds record the ads handed out per placement.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class AdProvider {
    protected PlacementListener loader;
    protected AdFormat config;

    /**
     * The listener is registered in the constructor, so every provider reloads its placement
     * configs on each AdConfigManager refresh.
     */
    protected AdProvider(AdFormat ac) {
        config = ac;
        loader = new PlacementListener(config);

        AdConfigManager.addListener(new ConfigRefreshListener() {
            @Override
            public final void onRefresh() {
                ThreadHelper.InstanceHolder.getInstance().workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        loader.reload();
                    }
                });
            }
        });
    }

    /**
     * First resolves the placement name to its config, then gets a controller for that config.
     * fetchAds allows for a null result.
     */
    public final AdPlacementController getLoader(Context context, String placement) {
        return loader.getController(context, loader.getConfig(placement));
    }

    public abstract <T extends LoadedAd> List<T> processAds(final List<LoadedAd> ads);
    public abstract LoadedAd createFakeAd(String placement);


    /**
     * Null or empty arguments are ignored. Activation happens on a later post, not before return,
     * and the names are also stored under "CONFIG_PLACEMENTS".
     */
    public final void setPlacements(final String... placements) {
        ThreadHelper.InstanceHolder.getInstance();
        ThreadHelper.post(new Runnable() {
            @Override
            public final void run() {
                if (placements != null && placements.length > 0) {
                    loader.activate(placements);
                    AdConfigManager.setValue("CONFIG_PLACEMENTS",
                        (Object) placements);
                }
            }
        });
    }

    public final void clearPlacements(final String... placements) {
        ThreadHelper.InstanceHolder.getInstance();
        ThreadHelper.post(new Runnable() {
            @Override
            public final void run() {
                if (placements != null && placements.length > 0) {
                    loader.deactivate(placements);
                }
            }
        });
    }

    public final <T extends LoadedAd> List<T> fetchAds(String placement) {
        // 1.检查当前线程必须为主线程
        ThreadHelper.InstanceHolder.getInstance();
        // In debuggable builds this only logs a warning; the fetch still runs on any thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (Logger2.isDebuggable())
                Logger2.logWarningInfo("fetch 方法只能在主线程中调用");
        }

        // count is the number of fake ads to add at the end. It stays 1 under "all_fake", which
        // gives a single fake ad, and "all_no_fill" sets it to 0, which gives an empty list.
        int count = 1;
        List ads = new ArrayList<>();

        // 测试功能，全部补充成虚构广告
        AcbAdsManager.InstanceHolder.getInstance();
        if (!AcbAdsManager.isTestMode("all_fake")) {
            // 测试功能，完全不填充任何广告
            AcbAdsManager.InstanceHolder.getInstance();
            if (AcbAdsManager.isTestMode("all_no_fill"))
                count = 0;
            else {

                // get valid ads from loader
                AdPlacementController loader = getLoader(AppGlobals.getContext(), placement);
                if (loader != null) {

                    // always fetches 1 from loader
                    List<LoadedAd> ads2 = loader.fetchAds(1, null, placement);
                    // missing is 1 when the controller had no ad, so the standby pool is asked for
                    // at most one.
                    int missing = 1 - ads2.size();

                    // fetch leak count from static ads
                    if (missing > 0 && loader.config.standby.enabled
                      && NativeAdManager.getInstance().getStandbyAd() != null) {
                        List<LoadedAd> standbyAds = NativeAdManager.getInstance().getStandbyAd().fetchAds(missing, null, placement);

                        // instant filling 时，已包含在本次结果中的静态广告退回池中待用
                        if (loader.config.instantFill) {
                            List<LoadedAd> instantAds = new ArrayList<>();
                            for (LoadedAd ad : standbyAds) {

                                if (NetworkUtils2.containsAd(ads2, ad)) {
                                    instantAds.add(ad);
                                } else {
                                    ads2.add(ad);
                                }
                            }
                            NativeAdManager.getInstance().getStandbyAd().addLoadedAds(instantAds);
                        } else {
                            ads2.addAll(standbyAds);
                        }
                    }

                    // monitor
                    AdConfigState config = AdConfigState.ConfigHolder.getInstance();
                    // In debug builds, the ads handed out are stored per placement. With priority
                    // 3 and one ad per call, the stored list reaches 3 after three fetches, so the
                    // fourth fetch throws.
                    if (Logger2.isDebuggable() && config.enabled) {
                        if (!config.placements.containsKey(placement)) {
                            List<LoadedAd> ads3 = new ArrayList<>();
                            ads3.addAll(ads2);
                            config.placements.put(placement, ads3);
                        } else {
                            if (config.placements.get(placement).size() < config.priority) {
                                config.placements.get(placement).addAll(ads2);
                            } else {
                                throw new AssertionError("investigation needed, too many ads fetched by application not released yet:"
                                  + "\nplacement : " + placement);
                            }
                        }
                    }

                    // The subclass converts the raw ads into the caller's element type T.
                    ads.addAll(processAds(ads2));
                }

                // 测试功能，补充虚假广告
                AcbAdsManager.InstanceHolder.getInstance();
                // Under "fake_when_no_fill", count becomes 1 only when nothing was found,
                // including when there was no controller; otherwise it becomes 0.
                count = AcbAdsManager.isTestMode("fake_when_no_fill") ? 1 - ads.size() : 0;
            }
        }

        // compensate fake ads
        if (count > 0) {

            // The loop body runs once for any positive count, so at most one fake ad is added.
            for (int i = 0; i <= 0; i++) {
                ads.add(createFakeAd(placement));
            }
        }

        return ads;
    }

    public final void reportEvent(String event) {
        // The event is tagged with this format's typeTag.
        AdEventTracker.trackEvent(event, config.typeTag);
    }

    public final void bindActivity(Activity activity) {
        loader.removeAds(activity);
    }
}
