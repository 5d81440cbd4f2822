/*
 * Holds process-wide ad settings in one lazily created instance: an enabled flag, a priority
 * starting at 2, and lists of loaded ads grouped under string keys.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局Ads配置数据
 */
public final class AdConfigState {

    public boolean enabled = true;
    public int priority = 2;

    public Map<String, List<LoadedAd>> placements = new HashMap<>();

    // java style singleton
    public static final class ConfigHolder {
        private static final AdConfigState INSTANCE = new AdConfigState();

        public static AdConfigState getInstance() {
            return INSTANCE;
        }
    }
}
