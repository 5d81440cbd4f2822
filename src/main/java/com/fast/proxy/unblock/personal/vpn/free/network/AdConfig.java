/*
 * Holds one ad source's settings parsed from a config map. fromMap reads each key with a default,
 * passes the value through Builder setters that clamp bad values, copies the whole map into
 * extras, and build returns the config, or null when placement or ids is missing. After building,
 * getIndex and getGroupIndex look up and cache the config's position within its group and the
 * group's position among its groups, so group must be set before either is called. NetworkType,
 * Options and Range are small value types defined alongside it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfig implements Cloneable
{
    private static final NetworkType DEFAULT_NETWORK_TYPE;
    /**
     * 2.0; fromMap also uses it in place of any showPreemptionRatio below 1.
     */
    public static final Float DEFAULT_PREEMPTION;
    /**
     * Bit mask: 1 for app, 2 for link, 3 for both; matchesAdType tests against it.
     */
    private int adType;
    public AdapterConfig placement;
    public float cpm;
    public float ecpm;
    public String[] ids;
    public int loadCount;
    public int countPerLoad;
    NetworkType networkType;
    private float priceRatio;
    public boolean flashEnabled;
    public int flashCount;
    public long flashInterval;
    public AdSourceInfo.AdGroup group;
    /**
     * -1 means the position has not been found yet.
     */
    private int cachedIndex;
    public AdSourceInfo.SourceOptions adHolder;
    public String uiStyle;
    public String closeButtonStyle;
    public boolean bidding;
    /**
     * After fromMap, holds every entry of the source map, including the keys parsed into fields.
     */
    public Map<String, Object> extras;
    private Map<String, ?> sourceMap;
    public String placementName;
    public String contentUrl;
    public int rewardMaxCoins;
    public int rewardMinCoins;
    private float showPreemptionRatio;

    /**
     * Joins ids into a key. Example: ids {"a","b"} build "_{a}_{b}", and dropping the first
     * character gives "{a}_{b}"; null or empty ids give "".
     */
    private String getIdsKey() {
        String string = "";
        if (this.ids != null && this.ids.length != 0) {
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.ids.length; ++i) {
                sb.append("_{" + this.ids[i] + "}");
            }
            sb.deleteCharAt(0);
            string = sb.toString();
        }
        return string;
    }
    
    /**
     * Defaults match fromMap's fallbacks, except closeButtonStyle, which fromMap defaults to
     * "TYPE_2", and placementName, which starts as the text "null".
     */
    public AdConfig() {
        this.cpm = 0.0f;
        this.ecpm = -1.0f;
        this.cachedIndex = -1;
        this.countPerLoad = 1;
        this.loadCount = 1;
        this.networkType = AdConfig.DEFAULT_NETWORK_TYPE;
        this.priceRatio = 1.0f;
        this.ids = null;
        this.uiStyle = "";
        this.closeButtonStyle = "";
        this.bidding = false;
        this.extras = new HashMap<String, Object>();
        this.adType = 3;
        this.placementName = "null";
        this.contentUrl = "";
        this.rewardMaxCoins = 1;
        this.rewardMinCoins = 1;
        this.showPreemptionRatio = AdConfig.DEFAULT_PREEMPTION;
    }

    public static AdConfig fromMap(final Map<String, ?> sourceMap, final String placementName, final AdSourceInfo.SourceOptions adHolder) {
        final Builder builder = new Builder();
        builder.setSourceMap(sourceMap);
        builder.setPlacement(MapUtils.getStringOrDefault(sourceMap, "", "adType"));
        builder.setContentUrl(MapUtils.getStringOrDefault(sourceMap, "", "contentUrl"));
        // When the list is null, ids stays null from the constructor and build returns null.
        // Entries that are not strings are dropped: ["a", 5, "b"] becomes {"a","b"}.
        final List<Object> list = MapUtils.getList(sourceMap, "ids");
        if (list != null) {
            final List<String> list2 = new ArrayList<String>();
            for (final Object next : list) {
                if (next instanceof String) {
                    list2.add((String)next);
                }
            }
            final String[] ids = new String[list2.size()];
            list2.toArray(ids);
            builder.setIds(ids);
        }
        builder.setCpm(MapUtils.getFloat(sourceMap, 0.0f, "cpmInfo", "Others", "cpm"));
        builder.setEcpm(MapUtils.getFloat(sourceMap, -1.0f, "ecpm"));
        builder.setCountPerLoad(MapUtils.getInt(sourceMap, 1, "countPerLoad"));
        builder.setLoadCount(MapUtils.getInt(sourceMap, 1, "loadCount"));
        builder.setNetworkType(NetworkType.fromCode(MapUtils.getString(sourceMap, "networkType")));
        builder.setPriceRatio(MapUtils.getFloat(sourceMap, 1.0f, "priceRatio"));
        builder.setUiStyle(MapUtils.getStringOrDefault(sourceMap, "", "uiStyle"));
        builder.setCloseButtonStyle(MapUtils.getStringOrDefault(sourceMap, "TYPE_2", "closeButtonStyle"));
        builder.setPlacementName(placementName);
        builder.setFlashEnabled(MapUtils.getBoolean(sourceMap, false, "flashEnable"));
        builder.setFlashCount(MapUtils.getInt(sourceMap, -1, "flashCount"));
        builder.setFlashInterval(MapUtils.getInt(sourceMap, 1000, "flashInterval"));
        builder.setRewardMaxCoins(MapUtils.getInt(sourceMap, 1, "rewardedCoins", "max"));
        builder.setRewardMinCoins(MapUtils.getInt(sourceMap, 1, "rewardedCoins", "min"));
        // true only when the value is exactly "bidding"; a missing value reads as "non-bidding"
        // and gives false.
        builder.setBidding(MapUtils.getStringOrDefault(sourceMap, "non-bidding", "bidding").equals("bidding"));
        builder.setAdHolder(adHolder);
        builder.config.extras.putAll(sourceMap);
        // "app" maps to 1, "link" to 2, and "both", any other value or a missing one to 3,
        // ignoring case.
        final String stringOrDefault = MapUtils.getStringOrDefault(sourceMap, "", "adContentType", "adTypeFilter");
        if (stringOrDefault.equalsIgnoreCase("app")) {
            builder.setAdType(1);
        }
        else if (stringOrDefault.equalsIgnoreCase("link")) {
            builder.setAdType(2);
        }
        else if (stringOrDefault.equalsIgnoreCase("both")) {
            builder.setAdType(3);
        }
        else {
            builder.setAdType(3);
        }
        // Values below 1 fall back to the default: 0.5 becomes 2.0, while 1.0 and 3.0 are kept.
        float showPreemptionRatio = MapUtils.getFloat(sourceMap, AdConfig.DEFAULT_PREEMPTION.floatValue(), "showPreemptionRatio");
        if (showPreemptionRatio < 1.0f) {
            showPreemptionRatio = AdConfig.DEFAULT_PREEMPTION;
        }
        builder.setShowPreemptionRatio(showPreemptionRatio);
        return builder.build();
    }
    
    /**
     * Needs placement to be non-null.
     */
    public final String getDescription() {
        return "vendor -> ( placement => " + this.placementName + ", name => " + this.placement.name + ", CPM => " + this.cpm + ", ecpm => " + this.ecpm + ", id => " + this.getIdsKey() + " )";
    }
    
    /**
     * Finds this group's position in group.groups on first use and stores it on the group object,
     * so every config holding the same group sees it. group must be non-null; when groups is null
     * or the group is not found, -1 is returned and the lookup repeats on the next call.
     */
    public final int getGroupIndex() {
        final AdSourceInfo.AdGroup group = this.group;
        if (group.groupIndex == -1 && group.groups != null) {
            group.groupIndex = group.groups.indexOf(group);
        }
        return group.groupIndex;
    }
    
    /**
     * Caches this config's position in group.configs; if it is not found, indexOf gives -1 and the
     * search runs again on the next call.
     */
    public final int getIndex() {
        if (this.cachedIndex == -1) {
            this.cachedIndex = this.group.configs.indexOf(this);
        }
        return this.cachedIndex;
    }
    
    public Range getAdInfo() {
        return this.adHolder.range;
    }
    
    /**
     * Writes straight into the AdapterConfig held in placement, so anything else holding that same
     * object sees the change.
     */
    @Deprecated
    public final void setPosition(final int expireTime, final int frequencyCap, final int frequencyTime) {
        final AdapterConfig placement = this.placement;
        placement.expireTime = expireTime;
        placement.frequencyCap = frequencyCap;
        placement.frequencyTime = frequencyTime;
    }
    
    /**
     * Bit test: adType 3 matches 1, 2 and 3, adType 1 matches only 1, and n = 0 always matches.
     */
    public final boolean matchesAdType(final int n) {
        return (this.adType & n) == n;
    }
    
    /**
     * The adType= line prints placement, while the adType field appears under adContentType, as
     * App, Link, Both or its number.
     */
    @Override
    public String toString() {
        String s;
        if (this.adType == 1) {
            s = "App";
        }
        else if (this.adType == 2) {
            s = "Link";
        }
        else if (this.adType == 3) {
            s = "Both";
        }
        else {
            s = String.valueOf(this.adType);
        }
        return super.toString() + ": { \n\tadType=" + this.placement + "\n\tcpmInfo=" + this.cpm + "\n\tecpm=" + this.ecpm + "\n\tids=" + Arrays.asList(this.ids) + "\n\tloadCount=" + this.loadCount + "\n\tcountPerLoad=" + this.countPerLoad + "\n\tnetworkType=" + this.networkType + "\n\tpriceRatio=" + this.priceRatio + "\n\tadContentType=" + s + "\n\tuiStyle=" + this.uiStyle + "\n\tcloseButtonStyle=" + this.closeButtonStyle + "\n}";
    }
    
    static {
        DEFAULT_NETWORK_TYPE = NetworkType.ALL;
        DEFAULT_PREEMPTION = 2.0f;
    }
    
    public enum NetworkType
    {
        ALL(0), 
        ONLY_WIFI(1), 
        ONLY_NOT_WIFI(2);
        
        private static final HashMap<String, NetworkType> CODE_MAP;
        private int code;
        
        private NetworkType(final int code) {
            this.code = code;
        }
        
        /**
         * Looks the string up by numeric code: "1" gives ONLY_WIFI, while null or an unknown
         * string such as "wifi" gives ALL.
         */
        public static NetworkType fromCode(final String s) {
            final NetworkType defaultType = AdConfig.DEFAULT_NETWORK_TYPE;
            NetworkType result;
            if (s == null) {
                result = defaultType;
            }
            else {
                final NetworkType networkType = NetworkType.CODE_MAP.get(s);
                if (networkType == null) {
                    result = defaultType;
                }
                else {
                    result = networkType;
                }
            }
            return result;
        }

        static {
            // Keys are each constant's code as a string: "0", "1" and "2".
            CODE_MAP = new HashMap<String, NetworkType>();
            final NetworkType[] values = values();
            for (int length = values.length, i = 0; i < length; ++i) {
                final NetworkType networkType = values[i];
                NetworkType.CODE_MAP.put(String.valueOf(networkType.code), networkType);
            }
        }
    }
    
    /**
     * Every setter changes one AdConfig in place, so build returns that same object rather than a
     * copy, and calling a setter after build still changes it.
     */
    public static class Builder
    {
        protected final AdConfig config;
        
        Builder() {
            this(new AdConfig());
        }
        
        protected Builder(final AdConfig config) {
            this.config = config;
        }
        
        public final Builder setShowPreemptionRatio(final float showPreemptionRatio) {
            this.config.showPreemptionRatio = showPreemptionRatio;
            return this;
        }

        public final Builder setFlashCount(final int flashCount) {
            this.config.flashCount = flashCount;
            return this;
        }
        
        public final Builder setCloseButtonStyle(final String closeButtonStyle) {
            this.config.closeButtonStyle = closeButtonStyle;
            return this;
        }
        
        public final Builder setRewardMinCoins(final int rewardMinCoins) {
            this.config.rewardMinCoins = rewardMinCoins;
            return this;
        }
        
        public final Builder setPlacementName(final String placementName) {
            this.config.placementName = placementName;
            return this;
        }
        
        public final Builder setRewardMaxCoins(final int rewardMaxCoins) {
            this.config.rewardMaxCoins = rewardMaxCoins;
            return this;
        }
        
        /**
         * Negative ratios fall back to 1.0; zero is kept.
         */
        public final Builder setPriceRatio(final float n) {
            if (n < 0.0f) {
                this.config.priceRatio = 1.0f;
            }
            else {
                this.config.priceRatio = n;
            }
            return this;
        }
        
        public final Builder setEcpm(final float ecpm) {
            this.config.ecpm = ecpm;
            return this;
        }
        
        /**
         * Counts of zero or less become 1; setCountPerLoad below applies the same rule.
         */
        public final Builder setLoadCount(final int loadCount) {
            if (loadCount <= 0) {
                this.config.loadCount = 1;
            }
            else {
                this.config.loadCount = loadCount;
            }
            return this;
        }
        
        public final Builder setContentUrl(final String contentUrl) {
            this.config.contentUrl = contentUrl;
            return this;
        }
        
        public final Builder setBidding(final boolean bidding) {
            this.config.bidding = bidding;
            return this;
        }
        
        public final Builder setUiStyle(final String uiStyle) {
            this.config.uiStyle = uiStyle;
            return this;
        }
        
        public final Builder setAdType(final int adType) {
            this.config.adType = adType;
            return this;
        }
        
        /**
         * Negative CPM values are clamped to 0.0.
         */
        public final Builder setCpm(final float n) {
            if (n < 0.0f) {
                this.config.cpm = 0.0f;
            }
            else {
                this.config.cpm = n;
            }
            return this;
        }
        
        public final Builder setCountPerLoad(final int countPerLoad) {
            if (countPerLoad <= 0) {
                this.config.countPerLoad = 1;
            }
            else {
                this.config.countPerLoad = countPerLoad;
            }
            return this;
        }
        
        public final Builder setFlashInterval(final long flashInterval) {
            this.config.flashInterval = flashInterval;
            return this;
        }
        
        public final Builder setNetworkType(final NetworkType networkType) {
            this.config.networkType = networkType;
            return this;
        }
        
        public final Builder setAdHolder(final AdSourceInfo.SourceOptions adHolder) {
            this.config.adHolder = adHolder;
            return this;
        }
        
        /**
         * Always creates a new AdapterConfig, so placement is non-null after any call.
         */
        public final Builder setPlacement(final String name) {
            this.config.placement = new AdapterConfig(name);
            return this;
        }
        
        public final Builder setSourceMap(final Map<String, ?> sourceMap) {
            this.config.sourceMap = sourceMap;
            return this;
        }
        
        /**
         * Stores the array reference itself; when an array is passed, later changes to it show
         * through ids.
         */
        public final Builder setIds(final String... ids) {
            this.config.ids = ids;
            return this;
        }
        
        public final Builder setFlashEnabled(final boolean flashEnabled) {
            this.config.flashEnabled = flashEnabled;
            return this;
        }
        
        /**
         * Returns null unless both placement and ids are set; fromMap always sets placement, so
         * there a null result means ids was missing.
         */
        public final AdConfig build() {
            AdConfig config;
            if (this.config.placement != null && this.config.ids != null) {
                config = this.config;
            }
            else {
                config = null;
            }
            return config;
        }
    }
    
    /**
     * Defaults: enabled, not strict, limit -1 and a 1000 ms timeout.
     */
    public static final class Options
    {
        public boolean enabled;
        public boolean strict;
        public int limit;
        public long timeoutMillis;
        
        public Options() {
            this.enabled = true;
            this.strict = false;
            this.limit = -1;
            this.timeoutMillis = 1000L;
        }
    }
    
    /**
     * The constructor takes min before max.
     */
    public static final class Range
    {
        public int max;
        public int min;
        
        public Range(final int min, final int max) {
            this.min = min;
            this.max = max;
        }
    }
}
