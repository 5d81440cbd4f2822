/*
 * Keeps one ad-config file in sync with a remote config service. The constructor loads the cached
 * map, settles a persisted test bucket, and starts a main-looper timer whose first tick calls
 * fetch(false). fetch uses the stored last-sync time and refresh interval to decide whether a
 * request is due, then sends a signed GET with conditional headers. On a fresh answer it decrypts
 * the payload, stores the still-encrypted text plus a re-encrypted splash copy, and installs the
 * parsed map through setConfigMap. Each early return from fetch, and each response or error
 * callback, reschedules the timer, and the state these steps share lives in SharedPreferences
 * under configName.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigLoader {
    /**
     * Notified from setConfigMap after a newly fetched map is installed; that call comes from the
     * HTTP response callback, which is delivered on the main handler.
     */
    public interface ConfigChangeListener {
        void onConfigChanged();
    }

    public ConfigChangeListener changeListener;

    private final String signKey;
    private final String signVersion;
    /**
     * The constructor overwrites this with its configUrl argument, so fetch never uses this
     * initial value.
     */
    private String configUrl = "https://config-service.example/goldeneye/adsconfig/v1/get";

    /**
     * Holds the current request, if any. fetch replaces it when it starts a new request and
     * cancels it on a forced fetch, and the callbacks read its response code, message and headers.
     */
    HttpRequest fetcher;

    /**
     * Starts as the cached map or an empty one, and setConfigMap replaces it rather than editing
     * it.
     */
    public Map<String, ?> configMap;
    public Context context;
    public String configName;
    private String packageName;
    private String osVersion;
    private String sdkVersion;
    private String appVersion;
    private int sdkId;
    /**
     * Stays null when the constructor's JSON parse fails in a non-debuggable build, and then
     * mergeConfig does nothing.
     */
    private JSONObject configJson;
    /**
     * -1 marks an unset id; fetch sends no request while either id is negative.
     */
    private int goldeneyeId = -1;
    private int capacityId = -1;
    /**
     * A bucket from 0 to 95 in steps of 5, chosen once and kept in preferences so that later runs
     * reuse it.
     */
    private int testPercentage = 0;

    /**
     * Conditional-request state (Last-Modified and ETag) loaded from storage and written back
     * after a response has been saved.
     */
    ConfigCacheInfo cacheInfo;

    public RemoteConfigLoader(Context context, int sdkId, String configName, String configUrl, String signKey, String signVersion, int goldeneyeId, int capacityId, String sdkVersion, String configJsonString) {

        this.context = context;
        this.configName = configName;

        packageName = context.getPackageName();
        this.sdkId = sdkId;
        appVersion = VersionUtils.getAppVersion(AppGlobals.getContext());
        osVersion = android.os.Build.VERSION.RELEASE;
        this.goldeneyeId = goldeneyeId;
        this.capacityId = capacityId;
        this.sdkVersion = sdkVersion;

        try {
            // A parse failure is reported. Debuggable builds then throw, and other builds only log
            // and carry on with configJson null.
            configJson = new JSONObject(configJsonString);
        } catch (Exception e) {
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable t) {
            }
            if (Logger2.isDebuggable()) {
                throw new RuntimeException(e.getMessage());
            } else {
                Logger2.infoWithTag("GEConfig", "Config placements is error ");
            }
        }

        this.configUrl = configUrl;
        this.signKey = signKey;
        this.signVersion = signVersion;

        SharedPreferences preferences = context.getSharedPreferences(configName + "_preferences", Context.MODE_PRIVATE);
        // -1 means no bucket has been chosen yet, since every chosen bucket is 0 or more.
        testPercentage = preferences.getInt("goldeneye.test_percentage", -1);

        if (testPercentage < 0) {
            // Math.random()*20 is truncated to 0 through 19 and then multiplied by 5; for example
            // 0.37 gives 7.4, truncated to 7, which gives 35.
            testPercentage = (int) (Math.random() * 20) * 5;
            this.context.getSharedPreferences(this.configName + "_preferences", Context.MODE_PRIVATE).edit().putInt("goldeneye.test_percentage", testPercentage).apply();
        }
        Logger2.infoWithTag("GEConfig", "testPercentage  " + testPercentage);

        String lastSdkVersion = ConfigUtils2.getPrefString(context, configName, "goldeneye.last_sdk_version", "");
        Logger2.infoWithTag("GEConfig", "lastSdkVersion  " + lastSdkVersion + "  sdkVersion  " + sdkVersion);

        // After an SDK version change, clearing the last sync time makes getLastSyncTime return 0,
        // so the first fetch treats the config as expired. Storing the new version makes this
        // happen only once per change.
        if (!TextUtils.equals(lastSdkVersion, sdkVersion)) {
            ConfigUtils2.removePref(this.context, this.configName, "goldeneye.config_last_sync_time");
            ConfigUtils2.removePref(this.context, this.configName, "goldeneye.remote_file_last_modify_info");
            ConfigUtils2.setPrefString(context, configName, "goldeneye.last_sdk_version", sdkVersion);
        }

        cacheInfo = ConfigCacheInfo.load(context, this.configName);
        // Loads the config saved by earlier runs, passing along the cacheInfo just loaded.
        Map<String, Object> configMap = ConfigUtils2.loadConfigMap(this.context, this.configName, this.sdkId, this.sdkVersion, cacheInfo);

        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FirebaseTraceManager.endTrace(TraceKeys.initConfigTrace);
            }
        });

        // A null result becomes an empty map, so configMap is never null after construction.
        if (configMap != null) {
            this.configMap = configMap;
        } else {
            this.configMap = new HashMap<>();
        }

        // refreshHandler is an instance field, so it already exists when this runs even though it
        // is declared further down. The call queues fetch(false) on the main looper unless a
        // refresh is already pending.
        scheduleRefresh(true);
    }

    private JSONObject buildRequestBody() {
        // Each parameter is a two-element [name, value] array inside serialized_data, and the
        // parameters are appended in alphabetical order of name.
        JSONArray jsonArray = new JSONArray();

        SharedPreferences preferences = AppGlobals.getContext().getSharedPreferences("channel_sp_file_name", Context.MODE_PRIVATE);

        this.addParam(jsonArray, "app_version", appVersion);
        this.addParam(jsonArray, "bundleid", packageName);
        this.addParam(jsonArray, "capacity_id", capacityId);

        // Missing channel values read as "", and each of these three optional values is sent only
        // when it is non-empty.
        String media = preferences.getString("channel_media", "");
        String channel = preferences.getString("channel_sub_channel", "");
        String store = preferences.getString("channel_store", "");

        if (!TextUtils.isEmpty(channel)) {
            this.addParam(jsonArray, "channel", channel);
        }
        this.addParam(jsonArray, "goldeneye_id", goldeneyeId);
        if (!TextUtils.isEmpty(media)) {
            this.addParam(jsonArray, "media", media);
        }
        this.addParam(jsonArray, "os_version", this.osVersion);
        this.addParam(jsonArray, "platform", "Android");
        this.addParam(jsonArray, "sdk", this.sdkVersion);
        if (!TextUtils.isEmpty(store)) {
            this.addParam(jsonArray, "store", store);
        }
        this.addParam(jsonArray, "test_percentage", testPercentage);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serialized_data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable t) {
            }
        }

        Logger2.infoWithTag("GEConfig", "fetch remote config - params : " + jsonObject.toString());
        return jsonObject;
    }

    /**
     * For example, addParam(arr, "sdk", "x") appends ["sdk","x"] to arr.
     */
    private static void addParam(JSONArray array, String name, Object value) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(name);
        jsonArray.put(value);
        array.put(jsonArray);
    }

    /**
     * What code of the refresh-timer message; hasMessages and removeMessages use it so that at
     * most one timer is queued.
     */
    private static final int refreshWhat = 101;
    /**
     * Bound to the main looper, so timed fetches run on the main thread whichever thread built the
     * loader.
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case refreshWhat:
                    Logger2.debugWithTag("GEConfig", "timer handler refresh config!");
                    fetch(false);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    private void scheduleRefresh(boolean rightNow) {
        // A pending timer is left as it is. A caller that wants a new delay must remove the
        // message first, as the response callbacks do.
        if (!refreshHandler.hasMessages(refreshWhat)) {
            if (rightNow) {
                Message message = refreshHandler.obtainMessage(refreshWhat);
                refreshHandler.sendMessageDelayed(message, 0);
                Logger2.infoWithTag("GEConfig", "init fired refresh config");

            } else {
                // Time elapsed since the last recorded sync; with no sync recorded, the stored 0
                // makes this the whole current epoch time.
                long diff_time_millis = System.currentTimeMillis() - getLastSyncTime();

                Logger2.infoWithTag("GEConfig", "diff_time_millis = " + diff_time_millis);
                Message message = refreshHandler.obtainMessage(refreshWhat);

                Logger2.infoWithTag("GEConfig", "is_refreshInterval_big_diff = " + (diff_time_millis <= getRefreshInterval()));
                // Within the interval, the timer fires when the interval runs out; otherwise it
                // fires after the smaller of the interval and 1800000 ms. With the 7200000
                // default, a sync 1800000 ms ago gives a delay of 5400000, and an overdue or
                // never-synced config gives 1800000. A negative difference gives a delay longer
                // than the interval.
                long fire_time_refresh = diff_time_millis <= getRefreshInterval() ? (getRefreshInterval() - diff_time_millis) : ((getRefreshInterval() < 1800000L) ? getRefreshInterval() : 1800000L);
                refreshHandler.sendMessageDelayed(message, fire_time_refresh);
                Logger2.infoWithTag("GEConfig", "will fired refresh config:" + fire_time_refresh);
            }
        }

    }

    private long getLastSyncTime() {
        return ConfigUtils2.getPrefLong(context, configName, "goldeneye.config_last_sync_time", 0L);
    }

    /**
     * Called on a 304 and on a successfully decrypted payload; fetch and scheduleRefresh measure
     * elapsed time against this value.
     */
    void recordSyncTime() {
        ConfigUtils2.setPrefLong(context, configName, "goldeneye.config_last_sync_time", System.currentTimeMillis());
        if (Logger2.isLoggingEnabled()) {
            Logger2.infoWithTag("GEConfig", "update last refresh time：" + getLastSyncTime());
        }
    }


    public long getRefreshInterval() {
        // 7200000 ms is used when no interval has been stored under goldeneye.refresh_interval.
        return ConfigUtils2.getPrefLong(context, configName, "goldeneye.refresh_interval", 7200000L);
    }

    /**
     * Copies each top-level key of customConfig into configJson, replacing keys that already
     * exist; invalid JSON is reported before any key is copied.
     */
    public void mergeConfig(String customConfig) {
        try {
            if (configJson != null) {
                JSONObject custom = new JSONObject(customConfig);
                for (Iterator<String> it = custom.keys(); it.hasNext(); ) {
                    String key = it.next();
                    configJson.put(key, custom.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Synchronized, so the map swap and the listener call of two setConfigMap calls cannot
     * interleave.
     */
    synchronized void setConfigMap(Map<String, Object> configMap) {
        this.configMap = configMap;
        if (changeListener != null) {
            Logger2.infoWithTag("GEConfig", "notify config changed!");
            changeListener.onConfigChanged();
        }
    }

    public void fetch(boolean forceRequest) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.infoWithTag("GEConfig", "fetch remote config - forceFetch : " + forceRequest + " timer=" + refreshHandler.hasMessages(refreshWhat));
        }

        // Any negative id, or an empty package name, app version, OS version or SDK version,
        // blocks the request; only the timer is rescheduled.
        if (!(capacityId >= 0 && goldeneyeId >= 0 && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(osVersion) && !TextUtils.isEmpty(sdkVersion))) {
            Logger2.infoWithTag("GEConfig", "fetch remote config - params error");
            scheduleRefresh(false);
            return;
        }

        boolean needRequest = false;
        if (forceRequest) {
            needRequest = true;
            // A forced fetch cancels and discards any in-flight request, so the running check
            // below cannot block it.
            if (fetcher != null) {
                fetcher.cancel();
                fetcher = null;
            }
        } else {
            long now_internal = System.currentTimeMillis() - getLastSyncTime();

            // A request is due when the clock reads earlier than the last sync, when the interval
            // has passed, or when no sync was ever recorded.
            if (now_internal <= 0 || now_internal >= getRefreshInterval() || getLastSyncTime() == 0) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.infoWithTag("GEConfig", "Time is expired：" + "lastRefreshTime=" + getLastSyncTime() + " refreshInterval=" + getRefreshInterval() + " diff=" + now_internal);
                }
                needRequest = true;
            } else {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.infoWithTag("GEConfig", "Time is not expired, diff=" + now_internal + " refreshInterval=" + getRefreshInterval());
                }
            }
        }

        if (!needRequest) {
            scheduleRefresh(false);
            return;
        }

        // Only a request that is still RUNNING blocks a new one; a fetcher in any other state is
        // replaced.
        if (fetcher != null && (fetcher.getState() == HttpResponse2.RequestState.RUNNING)) {
            Logger2.infoWithTag("GEConfig", "fetch remote config - request is running");
            scheduleRefresh(false);
            return;
        } else {
            Logger2.infoWithTag("GEConfig", "fetch remote config - start new request: " + configUrl);
            fetcher = new HttpRequest(configUrl, Http.HttpMethod.GET, buildRequestBody());

            Map<String, String> headers = new HashMap<>();
            // Validators from the last saved response make the request conditional, so an
            // unchanged config can come back as a 304 without a body.
            if (!TextUtils.isEmpty(cacheInfo.lastModified)) {
                headers.put("If-Modified-Since", cacheInfo.lastModified);
            }
            if (!TextUtils.isEmpty(cacheInfo.etag)) {
                headers.put("If-None-Match", cacheInfo.etag);
            }
            if (!headers.isEmpty()) {
                fetcher.setHeaders(headers);
            }

            fetcher.setConnectTimeout(10000).setReadTimeout(30000);

            TraceKeys.fetchRemoteConfigTrace = FirebaseTraceManager.startTrace("ge_fetch_remote_config_async");
            fetcher.setResponseListener(new HttpResponse2.ResponseListener() {
                @Override
                public void onResponse(HttpResponse2 response) {
                    if (response.isSuccess()) {
                        TraceKeys.decodeConfigTrace = FirebaseTraceManager.startTrace("ge_decode_config");
                        Logger2.infoWithTag("GEConfig", "fetch remote config - succeeded: " + fetcher.responseCode);
                        // A 304 Not Modified keeps the current map and files but still counts as a
                        // sync, so the next timer is a full interval away.
                        if (fetcher.responseCode == 304) {
                            recordSyncTime();
                            refreshHandler.removeMessages(refreshWhat);
                            scheduleRefresh(false);
                            String traceResult = "code = " + fetcher.responseCode + " msg = " + fetcher.responseMessage;
                            FirebaseTraceManager.endTrace(TraceKeys.fetchRemoteConfigTrace, "result", traceResult.length() > 64 ? traceResult.substring(0, 63) : traceResult);
                            return;
                        }

                        final JSONObject remoteJson = response.getJson();
                        Logger2.infoWithTag("GEConfig", "fetch remote config - remoteJson: " + remoteJson);
                        if (remoteJson != null) {

                            // 解析配置内容
                            String configStr = null;
                            try {
                                JSONObject metaJson = (JSONObject) remoteJson.get("meta");
                                Logger2.infoWithTag("GEConfig", "fetch remote config - responseCode : " + metaJson.get("code"));
                                // The config is taken only when meta.code is 200. A missing key, a
                                // non-Integer code or a non-object value throws into the catch
                                // below and leaves configStr null.
                                if ((Integer) metaJson.get("code") == 200) {
                                    JSONObject dataJson = (JSONObject) remoteJson.get("data");
                                    if (dataJson != null) {
                                        configStr = (String) dataJson.getString("adsConfig");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    CrashReporter.getInstance().report(e);
                                } catch (Throwable t) {
                                }
                            }

                            // configStr is the encrypted adsConfig text; it is decrypted for
                            // parsing but written to disk exactly as received.
                            if (configStr != null) {
                                // decode
                                String configJsonResult = ConfigCrypto.decrypt(configStr);
                                if (!TextUtils.isEmpty(configJsonResult)) {

                                    // 更新同步时间
                                    recordSyncTime();

                                    // 保存配置文件
                                    File configFile = new File(context.getFilesDir(), configName);
                                    // The config is written to a cache_ file and renamed over the
                                    // real file only after the write succeeds, so a failed write
                                    // leaves the previous config file in place.
                                    File tmpFile = new File(context.getFilesDir(), "cache_" + configName);
                                    boolean saveResult = FileUtils.writeFile(tmpFile, configStr);
                                    if (saveResult) {
                                        // Validators are updated only when the file write
                                        // succeeded and the response carried headers; a header
                                        // that is absent leaves its old value.
                                        Map<String, String> headers = fetcher.responseHeaders;
                                        if (headers != null && !headers.isEmpty()) {
                                            for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                                                String key = stringStringEntry.getKey();
                                                if ("Last-Modified".equalsIgnoreCase(key)) {
                                                    cacheInfo.lastModified = stringStringEntry.getValue();
                                                }
                                                if ("ETag".equalsIgnoreCase(key)) {
                                                    cacheInfo.etag = stringStringEntry.getValue();
                                                }
                                            }
                                            cacheInfo.save(context, configName);
                                        }
                                        tmpFile.renameTo(configFile);
                                        // After a successful rename the temp file no longer
                                        // exists; if the rename failed, this call removes it.
                                        tmpFile.delete();
                                    } else {
                                        Logger2.infoWithTag("GEConfig", "Save remote config to SD failed - fileName : " + configName);
                                    }

                                    if (Logger2.isLoggingEnabled()) {
                                        Logger2.logConfigDump("new remote config - result : ", configJsonResult);
                                    }

                                    // The parsed map is installed unchanged; only the splash copy
                                    // uses the normalized form.
                                    Map<String, Object> map = JsonConverter.parseMap(configJsonResult);
                                    Map<String, Object> customConfig = ConfigUtils2.normalizeMap(map);

                                    // An empty normalized map writes no splash file and leaves any
                                    // earlier one in place.
                                    if (!customConfig.isEmpty()) {
                                        // 保存splash
                                        final String splashConfigStr = toJsonString(customConfig);
                                        // The splash file holds the normalized map, serialized by
                                        // Gson and then encrypted.
                                        String splashJson = ConfigCrypto.encrypt(splashConfigStr);
                                        File file = new File(context.getFilesDir(), "splash");
                                        File tmp = new File(context.getFilesDir(), "cache_splash");

                                        boolean save = FileUtils.writeFile(tmp, splashJson);
                                        if (save) {
                                            File configFileSplash = file;
                                            File tmpFileSplash = tmp;
                                            tmpFileSplash.renameTo(configFileSplash);
                                            tmpFileSplash.delete();
                                        } else {
                                            Logger2.infoWithTag("GEConfig", "Save remote config to SD failed - fileName : " + "splash");
                                        }
                                    }

                                    ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            FirebaseTraceManager.endTrace(TraceKeys.configAppliedTrace);
                                        }
                                    });
                                    FirebaseTraceManager.endTrace(TraceKeys.decodeConfigTrace);
                                    // Runs after the sync time, the files and the cache headers
                                    // have been handled, so the listener is told last.
                                    setConfigMap(map);
                                } else {
                                    Logger2.infoWithTag("GEConfig", "decode splash ads config - result : is empty");
                                }
                            }
                        }
                        String traceResult = "code = " + fetcher.responseCode + " msg = " + fetcher.responseMessage;
                        // Trace results longer than 64 characters are cut to their first 63. A
                        // 70-character string keeps 63 characters, and a 64-character one is kept
                        // whole.
                        FirebaseTraceManager.endTrace(TraceKeys.fetchRemoteConfigTrace, "result", traceResult.length() > 64 ? traceResult.substring(0, 63) : traceResult);
                    } else {
                        Logger2.infoWithTag("GEConfig", "fetch remote config error : " + fetcher.responseCode + " - " + fetcher.responseMessage);
                        String traceResult = "code = " + fetcher.responseCode + " msg = " + fetcher.responseMessage;
                        FirebaseTraceManager.endTrace(TraceKeys.fetchRemoteConfigTrace, "result", traceResult.length() > 64 ? traceResult.substring(0, 63) : traceResult);
                    }
                    // The pending timer is removed first because scheduleRefresh would otherwise
                    // keep it; the new delay is then computed from the updated sync time.
                    refreshHandler.removeMessages(refreshWhat);
                    scheduleRefresh(false);
                }

                @Override
                public void onError(HttpResponse2 response, ErrorInfo errorInfo) {
                    Logger2.infoWithTag("GEConfig", "fetch remote config error : " + errorInfo.errorMessage);
                    // Errors leave the sync time unchanged, so an overdue config retries after at
                    // most 1800000 ms.
                    refreshHandler.removeMessages(refreshWhat);
                    scheduleRefresh(false);
                    String traceResult = "code = " + fetcher.responseCode + " msg = " + fetcher.responseMessage;
                    FirebaseTraceManager.endTrace(TraceKeys.fetchRemoteConfigTrace, "result", traceResult.length() > 64 ? traceResult.substring(0, 63) : traceResult);
                }
            });

            fetcher.sign(signKey, signVersion);
            // Callbacks are delivered on the main handler, the same thread as the refresh timer,
            // so callbacks and timed fetches share one thread.
            fetcher.setCallbackHandler(ThreadHelper.InstanceHolder.getInstance().mainHandler);
            fetcher.execute();
        }
    }

    private String toJsonString(Map<String, Object> customConfig) {
        Gson gson = new Gson();
        // The map's runtime class is passed as the Gson type, so serialization follows that
        // concrete Map class.
        Type gsonType = customConfig.getClass();
        final String configStr = gson.toJson(customConfig, gsonType);
        return configStr;
    }
}
