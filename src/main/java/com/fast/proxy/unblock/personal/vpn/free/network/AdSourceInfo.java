/*
 * create walks the map's groups list, builds an AdConfig for each usable ad entry and keeps only
 * groups with at least one. The private constructor then reads the remaining settings with
 * defaults. Every kept group and its ads point at each other, and all kept groups share the one
 * list that also becomes the LoadConfig's groups.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad sources of one placement, read from its config map: the groups of ads to load, the load
 * strategy and its preload or preemption settings, how many ads to keep cached, and the standby
 * and instant-fill switches.
 */
public final class AdSourceInfo {
    public final String typeTag;
    public final String placement;
    public final String strategy;
    public final int poolSize;
    public final boolean instantFill;
    public final Standby standby;
    public final LoadConfig loadConfig;
    public final PreloadConfig preloadConfig;
    public final PreemptionConfig preemptionConfig;

    private AdSourceInfo(String typeTag, String placement, Map<String, ?> map, LoadConfig loadConfig) {
        this.typeTag = typeTag;
        this.placement = placement;
        this.strategy = MapUtils.getStringOrDefault(map, "", "loadStrategy");
        // Clamped to at least 1: a poolSize that is 0, negative or missing gives 1.
        this.poolSize = Math.max(1, MapUtils.getInt(map, 1, "poolSize"));
        this.instantFill = MapUtils.getBoolean(map, false, "instantFill");
        // Read from enabled under standby, defaulting to false.
        this.standby = new Standby(MapUtils.getBoolean(map, false, "standby", "enabled"));
        this.loadConfig = loadConfig;
        // Missing preload values default to 0 rounds and 0 delay.
        this.preloadConfig = new PreloadConfig(MapUtils.getInt(map, 0, "preload", "minRounds"), MapUtils.getInt(map, 0, "preload", "delay"));
        // Preemption defaults are interval 30, maxRounds 1 and delay 0.
        this.preemptionConfig = new PreemptionConfig(MapUtils.getInt(map, 30, "preemption", "interval"), MapUtils.getInt(map, 1, "preemption", "maxRounds"), MapUtils.getFloat(map, 0f, "preemption", "delay"));
    }

    /**
     * Returns null when the map holds no group with a usable ad.
     */
    public static AdSourceInfo create(String typeTag, String placement, Map<String, ?> map) {
        // With no map or no placement, this returns null before anything is parsed.
        if (map == null || placement == null) {
            return null;
        }
        // One SourceOptions object is shared by every ad of the placement.
        SourceOptions options = new SourceOptions(placement, map);
        List<AdGroup> groups = new ArrayList<>();
        List<?> groupMaps = MapUtils.getList(map, "groups");
        if (groupMaps != null) {
            for (Object groupMap : groupMaps) {
                // Entries that are not maps are skipped silently, in both the groups list and the
                // ads lists.
                if (!(groupMap instanceof Map)) {
                    continue;
                }
                AdGroup group = new AdGroup((Map<String, ?>) groupMap);
                List<?> adMaps = MapUtils.getList((Map<String, ?>) groupMap, "ads");
                if (adMaps != null) {
                    for (Object adMap : adMaps) {
                        // AdConfig.fromMap may return null; such ads are left out.
                        AdConfig ad = adMap instanceof Map ? AdConfig.fromMap((Map<String, ?>) adMap, placement, options) : null;
                        if (ad != null) {
                            ad.group = group;
                            group.ads.add(ad);
                        }
                    }
                }
                // A group left empty is dropped and never gets a groups reference.
                if (!group.ads.isEmpty()) {
                    // Every group gets the same list object, so a group can see its siblings,
                    // including ones added later.
                    group.groups = groups;
                    groups.add(group);
                }
            }
        }
        // Example: two groups where only the second has a valid ad give a LoadConfig with one
        // group.
        return groups.isEmpty() ? null : new AdSourceInfo(typeTag, placement, map, new LoadConfig(groups));
    }

    public static final class Standby {
        public final boolean enabled;

        Standby(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * One group of ad sources: loaded together, countPerLoad at a time.
     */
    public static final class AdGroup {
        public final int countPerLoad;
        public final int frequencyCap;
        public final List<AdConfig> ads = new ArrayList<>();
        /**
         * configs is the same list as ads, not a copy, so a change through one shows in the other.
         */
        public final List<AdConfig> configs = ads;
        public List<AdGroup> groups;
        public int groupIndex = -1;

        public AdGroup(Map<String, ?> map) {
            // At least 1; frequencyCap defaults to 0.
            countPerLoad = Math.max(1, MapUtils.getInt(map, 1, "countPerLoad"));
            frequencyCap = MapUtils.getInt(map, 0, "frequencyCap");
        }
    }

    /**
     * Display options shared by a placement's sources.
     */
    public static final class SourceOptions {
        public final String placement;
        public final AdConfig.Range range;
        public final AdPolicy policy;

        public SourceOptions(String placement, Map<String, ?> map) {
            this.placement = placement;
            // Both bounds default to 0 when range is missing.
            this.range = new AdConfig.Range(MapUtils.getInt(map, 0, "range", "min"), MapUtils.getInt(map, 0, "range", "max"));
            Map<String, ?> policyMap = MapUtils.getMap(map, "policy");
            // policy stays null when the map has no policy map.
            this.policy = policyMap == null ? null : new AdPolicy(policyMap);
        }
    }

    public static final class LoadConfig {
        public final List<AdGroup> groups;

        LoadConfig(List<AdGroup> groups) {
            this.groups = groups;
        }
    }

    public static final class PreloadConfig {
        public final int minRounds;
        public final int delay;

        PreloadConfig(int minRounds, int delay) {
            this.minRounds = minRounds;
            this.delay = delay;
        }
    }

    public static final class PreemptionConfig {
        public final int intervalSeconds;
        public final int maxRounds;
        public final float delaySeconds;

        PreemptionConfig(int intervalSeconds, int maxRounds, float delaySeconds) {
            this.intervalSeconds = intervalSeconds;
            this.maxRounds = maxRounds;
            this.delaySeconds = delaySeconds;
        }
    }
}
