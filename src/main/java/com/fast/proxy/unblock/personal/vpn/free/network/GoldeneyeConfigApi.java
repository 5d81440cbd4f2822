/*
 * The varargs keys must come last in each signature, so getInt, getBoolean and getString take
 * their default first.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Map;

/**
 * The ad config as AdConfigManager reads it: values by key path, a remote refresh, change
 * listeners and extras handed to the config provider.
 */
public interface GoldeneyeConfigApi {
    /**
     * Unlike the other scalar getters, getFloat takes no default value.
     */
    float getFloat(String... keys);

    int getInt(int defValue, String... keys);

    boolean getBoolean(boolean defValue, String... keys);

    String getString(String defValue, String... keys);

    Map<String, ?> getMap(String... keys);

    void fetchRemote();

    void addListener(ConfigRefreshListener listener);

    void setExtra(String key, Object value);
}
