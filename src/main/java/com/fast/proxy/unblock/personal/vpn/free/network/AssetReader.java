/*
 * Opens a named asset, reads it whole as a string and parses it with JsonConverter.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Map;

/**
 * Reads a bundled JSON asset as a map.
 */
public final class AssetReader {
    private AssetReader() {
    }

    /**
     * Null when the asset is missing or not a JSON object.
     */
    public static Map<String, Object> readAssetMap(AssetManager assets, String name) {
        InputStream in = null;
        try {
            in = assets.open(name);
            return JsonConverter.parseMap(IoUtils.readString(in));
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including when open failed and in is still null.
            IoUtils.closeQuietly(in);
        }
    }
}
