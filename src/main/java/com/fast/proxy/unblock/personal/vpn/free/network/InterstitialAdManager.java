/*
 * Lazily created singleton AdProvider for interstitials. cacheAds and showAds both activate
 * placements through setPlacements; showAds then posts work that fetches each placement's ads,
 * shows each on the current activity, and destroys it on close. processAds turns loaded ads into
 * interstitials, and createFakeAd supplies a FakeInterstitialAd built from the placement name.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InterstitialAdManager extends AdProvider {
    private static InterstitialAdManager instance = null;

    /**
     * Nested maps keyed by string at each level, created empty along with the manager.
     */
    public Map<String, Map<String, AdWeightConfig>> adWeights = new HashMap<>();

    public Map<String, Map<String, CounterSet>> counterSets = new HashMap<>();

    private InterstitialAdManager() {
        super(AdFormat.INTERSTITIAL);
    }

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Activates the placements, so that each keeps an interstitial loaded.
     */
    public final void cacheAds(String... placements) {
        setPlacements(placements);
    }

    /**
     * Activates the placements and shows the interstitial each has ready on the current activity,
     * releasing it once it closes.
     */
    public final void showAds(final String... placements) {
        setPlacements(placements);
        // The fetch-and-show loop is handed to ThreadHelper.post rather than run inline.
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                for (String placement : placements) {
                    for (LoadedAd ad : InterstitialAdManager.this.<LoadedAd>fetchAds(placement)) {
                        final InterstitialAd interstitial = (InterstitialAd) ad;
                        // A fetched ad is released once it closes (fetchAds counts the ones not
                        // yet released).
                        interstitial.listener = new InterstitialAd.InterstitialAdListener() {
                            public void onShown() {
                            }

                            public void onClicked() {
                            }

                            public void onClosed() {
                                interstitial.destroy();
                            }
                        };
                        // Shown on whatever activity LoadedAd reports as current;
                        // ExpressInterstitialAd ignores this argument and launches its own
                        // activity.
                        interstitial.show2(LoadedAd.currentActivity());
                    }
                }
            }
        });
    }

    @Override
    public final LoadedAd createFakeAd(String placement) {
        return new FakeInterstitialAd(FakeAdConfig.parse(placement));
    }

    @Override
    public final <T extends LoadedAd> List<T> processAds(final List<LoadedAd> loadedAds) {
        List<T> list = new ArrayList<T>();
        // The order of checks matters: an ad that is already an InterstitialAd is kept as is
        // before the AdAdapter and ExpressAd checks. For example, [interstitial, native adapter,
        // other] becomes [the same interstitial, a NativeInterstitialAd wrapper], and the other is
        // dropped.
        for (LoadedAd ad : loadedAds) {
            if (ad instanceof InterstitialAd) {
                list.add((T)ad);
            } else if (ad instanceof AdAdapter) {
                list.add((T) new NativeInterstitialAd(ad.getRequest(), (AdAdapter) ad));
            } else if (ad instanceof ExpressAd) {
                list.add((T) new ExpressInterstitialAd(ad.getRequest(), (ExpressAd) ad));
            }
        }
        return list;
    }
}
