/*
 * Builds the ad configuration used for fake ads. parse fills a FakeAdConfigBuilder by looking
 * every setting up in a freshly created map with no entries, so only the placement name and the id
 * "fakeid" are set directly from real values. Each config reports a fixed 300 by 250 range, and
 * its constructor gives it an ad group over an empty map.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;
import java.util.Map;

public final class FakeAdConfig extends AdConfig {

    public static FakeAdConfig parse(final String placementName) {
        FakeAdConfig.FakeAdConfigBuilder builder = new FakeAdConfig.FakeAdConfigBuilder();
        Map<String, Object> map = new HashMap<>();
        builder.setSourceMap(map);
        builder.setPlacement(
                MapUtils.getStringOrDefault(map, "", new String[]{"adType"}));
        builder.setContentUrl(MapUtils.getStringOrDefault(map, "", new String[]{
                "contentUrl"}));
        builder.setIds(new String[]{"fakeid"});
        builder.setCpm(MapUtils.getFloat(map, 0.0f, new String[]{"cpmInfo", "Others", "cpm"}));
        builder.setEcpm(MapUtils.getFloat(map, 0.0f, new String[]{"ecpm"}));
        builder.setCountPerLoad(MapUtils.getInt(map, 0, new String[]{"countPerLoad"}));
        builder.setLoadCount(MapUtils.getInt(map, 0, new String[]{"loadCount"}));
        builder.setNetworkType(AdConfig.NetworkType.fromCode(MapUtils.getString(map, new String[]{"networkType"})));
        builder.setPriceRatio(MapUtils.getFloat(map, 0.0f, new String[]{"priceRatio"}));
        builder.setUiStyle(MapUtils.getStringOrDefault(map, "", new String[]{"uiStyle"}));
        // The close button style falls back to "TYPE_2", rather than the empty string the other
        // text settings use.
        builder.setCloseButtonStyle(MapUtils.getStringOrDefault(map, "TYPE_2",
                new String[]{"closeButtonStyle"
                }));
        builder.setPlacementName(placementName);
        builder.setFlashEnabled(MapUtils.getBoolean(map, false, new String[]{"flashEnable"}));
        builder.setFlashCount(MapUtils.getInt(map, 0, new String[]{"flashCount"}));
        // The interval is read as an int and widened to long for the builder.
        builder.setFlashInterval((long) MapUtils.getInt(map, 0, new String[]{"flashInterval"}));
        builder.setRewardMaxCoins(MapUtils.getInt(map, 0, new String[]{"rewardedCoins", "max"}));
        builder.setRewardMinCoins(MapUtils.getInt(map, 0, new String[]{"rewardedCoins", "min"}));
        builder.setAdHolder(new AdSourceInfo.SourceOptions("fake", map));

        // The content type maps "app" to 1, "link" to 2 and "both" to 3, ignoring case; any other
        // value leaves the ad type unset on the builder.
        String type = MapUtils.getStringOrDefault(map, "", new String[]{"adContentType", "adTypeFilter"});
        if (type.equalsIgnoreCase("app")) {
            builder.setAdType(1);
        } else if (type.equalsIgnoreCase("link")) {
            builder.setAdType(2);
        } else if (type.equalsIgnoreCase("both")) {
            builder.setAdType(3);
        }
        return (FakeAdConfig)builder.build();
    }

    @Override
    public final AdConfig.Range getAdInfo() { return new Range(300, 250); }

    /**
     * Every fake config gets its own ad group over an empty map before the builder fills anything
     * in.
     */
    protected FakeAdConfig() {
        AdSourceInfo.AdGroup group = new AdSourceInfo.AdGroup(new HashMap<>());
        this.group = group;
    }

    public static final class FakeAdConfigBuilder extends AdConfig.Builder {

        /**
         * Each builder starts from a brand-new FakeAdConfig.
         */
        FakeAdConfigBuilder() {
            super(new FakeAdConfig());
        }
    }
}
