/*
 * Holds remote ad config loaders in a content provider, one per config file name passed as
 * EXTRA_CONFIG_FILE_NAME. METHOD_INIT must come first for a name. Later methods for that name
 * fetch, merge a placement JSON string or read the config map back as JSON. call is synchronized,
 * so access to the loader map and calls made through this provider are serialized.
 */
package net.vallara.goldeneye.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.fast.proxy.unblock.personal.vpn.free.network.RemoteConfigLoader;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The GoldenEye config provider: one RemoteConfigLoader per config file, built by METHOD_INIT from
 * its extras. It fetches on request, merges placement updates, hands out the current map and
 * tells observers of its URI when the map changes.
 */
public final class AcbAdConfigProvider extends ContentProvider {
    /**
     * Keyed by config file name; entries last as long as the provider process and are never
     * removed.
     */
    private final Map<String, RemoteConfigLoader> loaders = new HashMap<>();

    public static Uri q(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".goldeneye_config");
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if (extras == null) {
            return result;
        }
        String name = extras.getString("EXTRA_CONFIG_FILE_NAME");
        RemoteConfigLoader loader = loaders.get(name);
        // A repeat METHOD_INIT for a known name falls through the whole chain and does nothing, so
        // the first init's URL, keys and ids stay in force.
        if ("METHOD_INIT".equals(method) && loader == null && name != null) {
            final Context context = getContext();
            loader = new RemoteConfigLoader(context, extras.getInt("EXTRA_AD_CONFIG"), name,
                    extras.getString("EXTRA_BASE_URL"), extras.getString("EXTRA_SIG_KEY"), extras.getString("EXTRA_SIG_VER"),
                    extras.getInt("EXTRA_GOLDENEYE_ID", -1), extras.getInt("EXTRA_CAPACITY_ID", -1),
                    extras.getString("EXTRA_SDK_VERSION"), extras.getString("EXTRA_AD_PLACEMENT"));
            // Observers of q(context) are told of every config change, so readers in other
            // processes can call METHOD_GET_CONFIG again.
            loader.changeListener = new RemoteConfigLoader.ConfigChangeListener() {
                @Override
                public void onConfigChanged() {
                    context.getContentResolver().notifyChange(q(context), null);
                }
            };
            loaders.put(name, loader);
        } else if (loader == null) {
            return result;
        } else if ("METHOD_FETCH_REMOTE".equals(method)) {
            loader.fetch(extras.getBoolean("EXTRA_FORCE_REQUEST"));
        } else if ("METHOD_UPDATE_PLACEMENT".equals(method)) {
            loader.mergeConfig(extras.getString("EXTRA_PLACEMENT"));
        } else if ("METHOD_GET_CONFIG".equals(method)) {
            // A fresh Gson serializes the map, so callers get a JSON snapshot rather than the live
            // map.
            result.putString("EXTRA_CONFIG", new Gson().toJson(loader.configMap));
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
