// Stand-in for the maker's Autopilot SDK event entry (the SDK is not in the tree and no registry
// serves it): it counts the ad clicks reported per ad type and vendor.
package net.vallara.autopilot;

import java.util.HashMap;
import java.util.Map;

public final class AutopilotEvent {
    public enum AdType { NativeAds, InterstitialAds, BannerAds, RewardedVideoAds }

    private static final Map<String, Integer> clicks = new HashMap<>();

    private AutopilotEvent() {
    }

    public static synchronized void onAdClick(AdType type, String vendor) {
        String key = type + "/" + vendor;
        Integer count = clicks.get(key);
        clicks.put(key, count == null ? 1 : count + 1);
    }

}
