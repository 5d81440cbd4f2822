/*
 * Loads and saves the two validators as one JSON object under PREF_KEY in the named config's
 * preferences; a missing or damaged entry loads as both fields empty.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import org.json.JSONObject;

/**
 * The validators of a cached remote config (Last-Modified and ETag), kept in the config's
 * preferences so that the next fetch may be answered 304.
 */
public final class ConfigCacheInfo {
    static final String PREF_KEY = "goldeneye.remote_file_last_modify_info";

    /**
     * An empty string means the validator is absent, and load never leaves either field null.
     */
    public String lastModified = "";
    public String etag = "";

    public static ConfigCacheInfo load(Context context, String configName) {
        ConfigCacheInfo info = new ConfigCacheInfo();
        try {
            JSONObject json = new JSONObject(ConfigUtils2.getPrefString(context, configName, PREF_KEY, "{}"));
            info.lastModified = json.optString("lastModified", "");
            info.etag = json.optString("etag", "");
        } catch (Exception e) {
            // A damaged entry counts as no validators.
        }
        return info;
    }

    public void save(Context context, String configName) {
        try {
            JSONObject json = new JSONObject().put("lastModified", lastModified).put("etag", etag);
            ConfigUtils2.setPrefString(context, configName, PREF_KEY, json.toString());
        } catch (Exception e) {
            // A failure is reported and the previously stored entry is left unchanged.
            CrashReporter.getInstance().report(e);
        }
    }
}
