/*
 * Lazily created singleton AdProvider for the express format. It builds fake express ads as
 * TestImageAdView from a placement-named FakeAdConfig, and its processAds returns a new empty list
 * whatever it is given.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.List;

public final class ExpressAdManager extends AdProvider {
    private static ExpressAdManager instance = null;

    private ExpressAdManager() {
        super(AdFormat.EXPRESS);
    }

    public static synchronized ExpressAdManager getInstance() {
        if (instance == null) {
            instance = new ExpressAdManager();
        }
        return instance;
    }

    @Override
    public final LoadedAd createFakeAd(String placement) {
        return new TestImageAdView(FakeAdConfig.parse(placement));
    }

    @Override
    public final <T extends LoadedAd> List<T> processAds(final List<LoadedAd> loadedAds) {
        return new ArrayList<>();
    }
}
