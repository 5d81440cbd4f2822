/*
 * Singleton ad provider for the REWARDED_VIDEO format. It builds RewardedFakeAd test ads from
 * placement strings and filters loaded ads down to RewardedAdAdapter instances.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.List;

public class RewardedVideoAdManager extends AdProvider {
    private static RewardedVideoAdManager instance;

    private RewardedVideoAdManager() {
        super(AdFormat.REWARDED_VIDEO);
    }

    /**
     * The unsynchronized check skips locking once the instance exists. The second check, inside
     * the class lock, keeps a caller that waited on the lock from creating another instance.
     */
    public static RewardedVideoAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardedVideoAdManager.class) {
                if (instance == null) {
                    instance = new RewardedVideoAdManager();
                }
            }
        }

        return instance;
    }

    @Override
    public LoadedAd createFakeAd(String placement) {
        FakeAdConfig config = FakeAdConfig.parse(placement);
        return new RewardedFakeAd(config);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends LoadedAd> List<T> processAds(List<LoadedAd> ads) {
        // Entries that are not rewarded adapters are dropped and the order is kept; the unchecked
        // cast requires T to be RewardedAdAdapter or a supertype of it.
        List<RewardedAdAdapter> list = new ArrayList<>();
        for (LoadedAd ad : ads) {
            if (ad instanceof RewardedAdAdapter) {
                list.add((RewardedAdAdapter) ad);
            }
        }
        return (List<T>) list;
    }
}
