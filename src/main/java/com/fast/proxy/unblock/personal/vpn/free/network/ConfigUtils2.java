/*
 * Gives a config's map in two ways: by calling the config provider with the file name, or from
 * local files, where a decrypted cached copy in the files directory wins over the bundled raw
 * resource. It also wraps the SharedPreferences file that belongs to each config, which
 * ConfigCacheInfo and other settings use.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import net.vallara.goldeneye.config.AcbAdConfigProvider;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the GoldenEye config: the config maps (cached remote file, else the bundled default),
 * the provider's bundles and each config's preferences.
 */
public final class ConfigUtils2 {
    private ConfigUtils2() {
    }

    /**
     * The config map that the config provider holds now; empty when it has none.
     */
    public static Map<String, Object> loadConfigMap(Context context, String configName) {
        // Only the config's file name is sent; the reply carries the config as JSON under
        // EXTRA_CONFIG.
        Bundle result = ProviderCaller.callProvider(context, AcbAdConfigProvider.q(context), "METHOD_GET_CONFIG", createBundle(configName));
        String json = result == null ? null : result.getString("EXTRA_CONFIG");
        Map<String, Object> map = json == null ? null : JsonConverter.parseMap(json);
        // A missing reply, missing JSON or a null parse all end in a new empty map, never null.
        return map == null ? new HashMap<String, Object>() : map;
    }

    /**
     * The cached remote config file (kept encrypted), else the bundled default resource; null when
     * neither gives a map.
     */
    public static Map<String, Object> loadConfigMap(Context context, String configName, int defaultResId, String version, ConfigCacheInfo cacheInfo) {
        // The cached file's name is the config name itself, in the app's files directory.
        File file = new File(context.getFilesDir(), configName);
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                Map<String, Object> map = JsonConverter.parseMap(ConfigCrypto.decrypt(IoUtils.readString(in)));
                // A file that fails to decrypt yields ""; a null or empty map is not returned, so
                // the bundled default is tried next.
                if (map != null && !map.isEmpty()) {
                    return map;
                }
            } catch (Exception e) {
                CrashReporter.getInstance().report(e);
            } finally {
                // Runs on every path, so the stream is closed after a return as well as after an
                // error.
                IoUtils.closeQuietly(in);
            }
        }
        // A resource id of 0 means there is no bundled default, and the result is null.
        byte[] bytes = defaultResId == 0 ? null : FileUtils.readFile(context, defaultResId);
        return bytes == null ? null : JsonConverter.parseMap(new String(bytes));
    }

    /**
     * A copy that is never null.
     */
    public static Map<String, Object> normalizeMap(Map<String, ?> map) {
        return map == null ? new HashMap<String, Object>() : new HashMap<String, Object>(map);
    }

    public static Bundle createBundle(String configName) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CONFIG_FILE_NAME", configName);
        return bundle;
    }

    private static SharedPreferences prefs(Context context, String configName) {
        // Example: configName adconfig uses the preferences file adconfig_preferences.
        return context.getSharedPreferences(configName + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String configName, String key, String def) {
        return prefs(context, configName).getString(key, def);
    }

    public static void setPrefString(Context context, String configName, String key, String value) {
        // apply() writes to disk in the background; a later read of the same preferences already
        // sees the new value.
        prefs(context, configName).edit().putString(key, value).apply();
    }

    public static long getPrefLong(Context context, String configName, String key, long def) {
        return prefs(context, configName).getLong(key, def);
    }

    public static void setPrefLong(Context context, String configName, String key, long value) {
        prefs(context, configName).edit().putLong(key, value).apply();
    }

    public static void removePref(Context context, String configName, String key) {
        prefs(context, configName).edit().remove(key).apply();
    }
}
