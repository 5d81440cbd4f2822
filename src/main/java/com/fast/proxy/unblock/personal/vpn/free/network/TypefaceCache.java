/*
 * Loads each asset font once per path string and returns the cached Typeface on later calls.
 * Entries are never evicted, so every distinct path stays in the static map for the life of the
 * process.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceCache {

    private static Map<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(Context context, String path) {
        Typeface tf = typefaceCache.get(path);
        if (tf == null) {
            // A failed createFromAsset throws before put runs, so nothing is cached and a later
            // call retries.
            tf = Typeface.createFromAsset(context.getAssets(), path);
            typefaceCache.put(path, tf);
        }
        return tf;
    }
}
