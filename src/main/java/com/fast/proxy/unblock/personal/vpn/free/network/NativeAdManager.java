/*
 * Lazily created singleton ad provider for the NATIVE format. It turns placement strings into test
 * native ads and filters loaded ads down to AdAdapter instances.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Native广告管理类
 */
public final class NativeAdManager extends AdProvider {
    private static NativeAdManager instance = null;

    private NativeAdManager() {
        super(AdFormat.NATIVE);
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }

        return instance;
    }

    public AdPlacementController getStandbyAd() {
        Context c = AppGlobals.getContext();
        // Uses the app-wide context, so callers need no context of their own.
        return getLoader(c, "AcbAdsNativeStandby");
    }

    @Override
    public LoadedAd createFakeAd(String placement) {
        FakeAdConfig config = FakeAdConfig.parse(placement);
        return new TestNativeAd(config);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends LoadedAd> List<T> processAds(List<LoadedAd> ads) {
        // Keeps only the AdAdapter entries, in input order; for example [AdAdapter A, other B,
        // AdAdapter C] gives [A, C]. Because of the unchecked cast, T must be AdAdapter or a
        // supertype of it.
        List<AdAdapter> list = new ArrayList<>();
        for (LoadedAd ad : ads) {
            if (ad instanceof AdAdapter) {
                list.add((AdAdapter) ad);
            }
        }
        return (List<T>) list;
    }
}
