/*
 * A fixed set of four ad formats, each pairing a config key with an event tag.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * One ad format: the key of its placements in the ad config and the tag its events carry.
 */
public final class AdFormat {
    public static final AdFormat INTERSTITIAL = new AdFormat("interstitialAds", "interstitial");
    public static final AdFormat NATIVE = new AdFormat("nativeAds", "native");
    public static final AdFormat REWARDED_VIDEO = new AdFormat("rewardedVideoAds", "rewardedVideo");
    public static final AdFormat EXPRESS = new AdFormat("expressAds", "express");

    public final String configKey;
    public final String typeTag;

    /**
     * The constructor is private, so the four constants are the only instances and can be compared
     * with ==.
     */
    private AdFormat(String configKey, String typeTag) {
        this.configKey = configKey;
        this.typeTag = typeTag;
    }
}
