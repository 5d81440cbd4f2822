/*
 * Keeps the app's ad configuration: three local maps set by callers, plus typed reads from a
 * remote config provider that return a default while no provider is set. Setting a provider reads
 * its segment id at once, and again on each provider refresh. A changed id resets the ad stats and
 * is passed to a content provider; every refresh is then passed on to the listeners registered
 * here. Readers copy the volatile provider reference into a local first, so a provider swapped
 * mid-call cannot make the null check stale.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.vallara.trident.inner.TridentProvider;

public final class AdConfigManager {
    /**
     * Listeners told about each provider refresh; guarded by locking on the list itself.
     */
    private static final ArrayList<ConfigRefreshListener> listeners = new ArrayList<>();
    private static volatile GoldeneyeConfigApi provider;

    /**
     * Each of these three maps is replaced whole by its setter; a null argument keeps the previous
     * map.
     */
    private static Map<String, ?> appConfig = new HashMap<>();
    private static Map<String, ?> customConfig = new HashMap<>();
    private static Map<String, ?> placementConfig = new HashMap<>();

    public static void setAppConfig(Map<String, ?> config) {
        if (config != null) {
            appConfig = config;
        }
    }

    public static Map<String, ?> getAppConfig() {
        return appConfig;
    }

    public static void setCustomConfig(Map<String, ?> config) {
        if (config != null) {
            customConfig = config;
        }
    }

    /**
     * With no provider this returns 0.1 whatever the keys are, since the caller passes no default.
     */
    public static float getFloat(String... keys) {
        GoldeneyeConfigApi cloudConfig = provider;
        return cloudConfig == null ? 0.1f : cloudConfig.getFloat(keys);
    }

    /**
     * Last segment id seen from the provider; it starts at 0, the same default the provider read
     * uses, so a provider without the key causes no reset.
     */
    private static int segmentId = 0;

    private static void updateSegmentId() {
        // Called only from setProvider and its refresh listener, both after provider has been
        // given a non-null value.
        int id = provider.getInt(0, "segmentId");
        // Example: stored 0 and the provider reports 3, so stats are reset and "3" is sent; a
        // later refresh still reporting 3 skips this block but still notifies listeners.
        if (segmentId != id) {
            segmentId = id;
            AdStatsReporter.reset();
            String sid = "" + id;
            Context context = AppContextHolder2.getContext();
            if (context != null) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_KEY_AD_SEGMENT_ID_VALUE", sid);
                Uri uri = TridentProvider.q(context);
                ProviderCaller2.callAsync(context, uri, "CALL_SET_AD_SEGMENT_ID", bundle);
            }
        }

        List<ConfigRefreshListener> listenerItems;
        // Copy under the lock and call outside it, so a listener that calls addListener cannot
        // change the list mid-loop.
        synchronized (listeners) {
            listenerItems = new ArrayList<>(listeners);
        }
        for (ConfigRefreshListener listener : listenerItems) {
            listener.onRefresh();
        }
    }

    public static void setProvider(GoldeneyeConfigApi cloudConfig) {
        provider = cloudConfig;
        // A null provider only clears the reference, and the readers then return their defaults.
        if (cloudConfig != null) {
            // Reads the current segment id right away, because the listener below fires only on
            // later refreshes.
            updateSegmentId();
            cloudConfig.addListener(new ConfigRefreshListener() {
                @Override
                public void onRefresh() {
                    updateSegmentId();
                }
            });
        }
    }


    /**
     * Builds the splash placement map from its cached info, built-in defaults and the app version
     * name, then stores it as the custom config; a null result leaves the old one in place.
     */
    public static void loadSplashConfig() {
        ConfigCacheInfo info = ConfigCacheInfo.load(AppGlobals.getContext(), "splash");
        Map<String, Object> map = ConfigUtils2.loadConfigMap(AppGlobals.getContext(), "splash", PlacementDefaults.splash, "" + VersionUtils.versionName, info);
        setCustomConfig(map);
    }

    public static void setPlacementConfig(Map<String, ?> config) {
        if (config != null) {
            placementConfig = config;
        }
    }

    public static int getInt(int def, String... keys) {
        GoldeneyeConfigApi cloudConfig = provider;
        return cloudConfig != null ? cloudConfig.getInt(def, keys) : def;
    }

    public static String getAcbAds() {
        return getPlacementValue("acbads");
    }

    /**
     * Returns null when the key is absent; a non-string value throws ClassCastException on the
     * cast, which is reported and turned into an empty string.
     */
    public static String getPlacementValue(String key) {
        try {
            return (String) placementConfig.get(key);
        } catch (Throwable error) {
            try {
                CrashReporter.getInstance().report(error);
            } catch (Throwable ignored) {
            }
        }
        return "";
    }

    /**
     * @param def  default value
     * @param keys path of keys in the cloud config
     * @return value from the cloud config or default value
     */
    public static boolean getBoolean(boolean def, String... keys) {
        GoldeneyeConfigApi cloudConfig = provider;
        return cloudConfig != null ? cloudConfig.getBoolean(def, keys) : def;
    }

    /**
     * @param def  default value
     * @param keys path of keys in the cloud config
     * @return trimmed value from the cloud config or default value
     */
    public static String getString(String def, String... keys) {
        GoldeneyeConfigApi cloudConfig = provider;
        // Only the provider's value is trimmed; the default comes back as given.
        return cloudConfig != null ? cloudConfig.getString(def, keys).trim() : def;
    }

    public static Map<String, ?> getConfigMap(String... keys) {
        GoldeneyeConfigApi cloudConfig = provider;
        // Without a provider each call gets a new empty map.
        return cloudConfig == null ? new HashMap<String, Object>() : cloudConfig.getMap(keys);
    }

    public static void reload() {
        GoldeneyeConfigApi cloudConfig = provider;
        if (cloudConfig != null) {
            cloudConfig.fetchRemote();
        }
    }

    public static void addListener(ConfigRefreshListener listener) {
        synchronized (listeners) {
            // A listener equal to one already held is not added again.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Ignored while no provider is set.
     */
    public static void setValue(String key, Object value) {
        GoldeneyeConfigApi cloudConfig = provider;
        if (cloudConfig != null) {
            cloudConfig.setExtra(key, value);
        }
    }

}
