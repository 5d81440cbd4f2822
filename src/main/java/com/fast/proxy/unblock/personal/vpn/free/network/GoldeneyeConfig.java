/*
 * Wraps an ad-config content provider for one placement file. The constructor registers a
 * ContentObserver on the provider URI, sends METHOD_INIT with all setup values, and then loads the
 * current value map. Typed getters read from the volatile configValues map, and the observer
 * replaces that map on the worker handler whenever the provider reports a change. After each load,
 * notifyListeners hands a snapshot of the registered ConfigRefreshListeners to the main handler.
 * fetchRemote and setExtra move provider work off the caller's thread by posting RemoteFetchTask
 * or PlacementUpdateTask to the worker handler.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.vallara.goldeneye.config.AcbAdConfigProvider;

import org.json.JSONObject;

public final class GoldeneyeConfig implements GoldeneyeConfigApi {

    Context context = null;
    String placementName = null;
    /**
     * The map is only ever reassigned, never edited, so volatile lets getter threads see the map
     * that the observer last assigned on the worker thread.
     */
    volatile Map<String, ?> configValues = null;
    private Map<String, Object> extras = new HashMap<>();
    /**
     * Holds the placement JSON sent to the provider at init; PlacementUpdateTask later edits this
     * same object in place.
     */
    JSONObject config = null;

    // 监听配置更新
    private ConfigObserver observer = null;
    /**
     * Guarded by this instance's monitor, both in addListener and in the snapshot taken by
     * notifyListeners.
     */
    ArrayList<ConfigRefreshListener> listeners = null;

    public GoldeneyeConfig(Context context, String configPlacement, int configSdkId, String configUrl, String signKey, String signVersion, int goldeneyeId, int capacityId, String sdkVersion, JSONObject jsonObject) {
        this.context = context;
        this.placementName = configPlacement;

        listeners = new ArrayList<>();
        // Observer callbacks are delivered on the shared worker handler rather than on the main
        // one.
        observer = new ConfigObserver(ThreadHelper.InstanceHolder.getInstance().workHandler);
        // Registering before METHOD_INIT means a change notification caused by init is not missed;
        // passing true also reports changes to descendant URIs.
        context.getContentResolver().registerContentObserver(AcbAdConfigProvider.q(context), true, observer);

        // A null placement JSON becomes an empty object, so config is never null and
        // PlacementUpdateTask can read it without a check.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        this.config = jsonObject;
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_AD_PLACEMENT", config.toString());
        bundle.putString("EXTRA_CONFIG_FILE_NAME", configPlacement);
        bundle.putInt("EXTRA_GOLDENEYE_ID", goldeneyeId);
        bundle.putInt("EXTRA_CAPACITY_ID", capacityId);
        bundle.putString("EXTRA_SDK_VERSION", sdkVersion);
        bundle.putInt("EXTRA_AD_CONFIG", configSdkId);
        bundle.putString("EXTRA_BASE_URL", configUrl);
        bundle.putString("EXTRA_SIG_KEY", signKey);
        bundle.putString("EXTRA_SIG_VER", signVersion);
        // The provider receives the full placement JSON as a string, together with the ids, the
        // URL and the signing values, under fixed EXTRA_ keys.
        ProviderCaller.callProvider(context, AcbAdConfigProvider.q(context), "METHOD_INIT", bundle);
        // Reads the stored map right after init, so the getters work before any change
        // notification arrives.
        configValues = ConfigUtils2.loadConfigMap(context, this.placementName);
        // This posts to the main handler and takes the snapshot inside the runnable, so listeners
        // added on the main thread right after construction still receive this first refresh.
        notifyListeners();
    }

    /**
     * The fallback passed to MapUtils is fixed at 0.1f instead of coming from the caller.
     */
    @Override
    public float getFloat(String... keys) {
        return MapUtils.getFloat(configValues, 0.1f, keys);
    }

    @Override
    public int getInt(int defValue, String... keys) {
        return MapUtils.getInt(configValues, defValue, keys);
    }

    @Override
    public boolean getBoolean(boolean defValue, String... keys) {
        return MapUtils.getBoolean(configValues, defValue, keys);
    }

    @Override
    public String getString(String defValue, String... keys) {
        return MapUtils.getStringOrDefault(configValues, defValue, keys);
    }

    /**
     * Any exception from the lookup is reported; a debuggable build then rethrows it as a
     * RuntimeException, and other builds treat the result as absent. A null result is replaced by
     * a fresh empty HashMap, so a call that returns normally never returns null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, ?> getMap(String... keys) {
        Map<String, Object> result = null;

        try {
            result = (Map<String, Object>) MapUtils.getMap(configValues, keys);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable t) {
            }
            if (Logger2.isDebuggable()) {
                throw new RuntimeException("config value not exist");
            }
            result = null;
        }

        if (result == null) {
            result = new HashMap<>();
        }

        return result;
    }

    @Override
    public void fetchRemote() {
        // The fetch is never forced, because RemoteFetchTask fixes forceRequest to false; the
        // provider call itself runs on the worker handler.
        ThreadHelper.InstanceHolder.getInstance().workHandler.post(new RemoteFetchTask(this));
    }

    // 通知刷新listeners
    void notifyListeners() {
        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<ConfigRefreshListener> copy;
                synchronized (GoldeneyeConfig.this) {
                    // Copying under the same lock as addListener lets onRefresh callbacks add
                    // listeners without breaking the loop; listeners added during this pass are
                    // first called on the next one.
                    copy = new ArrayList<>(listeners);
                }
                for (ConfigRefreshListener listener : copy) {
                    listener.onRefresh();
                }
            }
        });
    }

    @Override
    public synchronized void addListener(ConfigRefreshListener listener) {
        // Duplicates are ignored, so each listener gets at most one onRefresh per notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void setExtra(String key, Object value) {
        extras.put(key, value);
        // Only the CONFIG_PLACEMENTS key triggers work. Its value must be a String[] or the cast
        // throws, and by then the value is already stored in extras.
        if (TextUtils.equals(key, "CONFIG_PLACEMENTS")) {
            String[] placements = (String[]) value;
            ThreadHelper.InstanceHolder.getInstance().workHandler.post(new PlacementUpdateTask(this, placements));
        }
    }

    final class ConfigObserver extends ContentObserver {
        public ConfigObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {

            // Runs on the worker handler in three steps: reload the map, push a normalized copy to
            // AdConfigManager, then notify. Listeners therefore see values that the getters
            // already return.
            configValues = ConfigUtils2.loadConfigMap(context, placementName);

            Map<String, Object> customConfig = ConfigUtils2.normalizeMap(configValues);
            AdConfigManager.setCustomConfig(customConfig);

            notifyListeners();
        }
    }
}
