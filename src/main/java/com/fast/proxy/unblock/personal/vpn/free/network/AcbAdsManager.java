/*
 * Starts the ad SDK and keeps the user's GDPR state in one shared instance. init returns after
 * posting its work. A first step records timing and starts traces. A work-thread step then
 * resolves a country code, loads the stored config, installs Canary, starts the ad adapters and
 * applies GDPR state. Only after that does it set initialized and run the queued pending tasks on
 * the first step's thread. setGdprState may be called before or after init: before, values are
 * only stored for init to apply; after, they go at once to the content provider, the stats
 * reporter and the adapters.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Application;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import net.vallara.AcbAdsProvider;
import net.vallara.canary.Canary;

import org.json.JSONObject;

/**
 * 管理广告SDK相关内容
 */

public final class AcbAdsManager {

    private static final String TAG = "AcbAds";

    /**
     * 检测是否测试模式。
     *
     * @param md5AdId 广告ID的md5
     * @return 是否测试模式
     */
    public static boolean isTestMode(String md5AdId) {
        // True only in a debuggable build whose debug.goldeneye.testmode system property equals
        // the given hash exactly, so release builds never report test mode here.
        return Logger2.isDebuggable() && TextUtils.equals(md5AdId, AppProcessUtils.getSystemProperty("debug.goldeneye.testmode", ""));
    }

    public final boolean isTridentEnabled() {
        // Reads the app, trident, enabled path from the ad config, passing the tridentEnabled
        // field along with the path.
        return AdConfigManager.getBoolean(tridentEnabled, "app", "trident", "enabled");
    }

    /**
     * running status.
     */
    volatile boolean initialized = false;
    /**
     * Wall-clock millis when the first init step began; stays -1 until init has run.
     */
    public long initStartTime = -1;
    public long configTime = 0;

    /**
     * Runnables waiting for initialization; init runs them and then empties the list once setup
     * has finished.
     */
    PendingTasks pendingTasks;
    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private AcbAdsManager() {
        pendingTasks = new PendingTasks();
    }

    public synchronized boolean isGdprConsentGranted() {
        boolean b;

        // Only gdprUser 4 marks an EU user, and every other value, including the initial 6, grants
        // ads. An EU user is granted only when gdprGranted is 1, so (4, 3) gives false and (6, 2)
        // gives true.
        if (gdprUser != 4) {
            b = true; // non-eu or unknow user by default, grant ads.
        } else {
            b = gdprGranted == 1;
        }

        return b;
    }

    /**
     * 判断用户是否是欧盟用户
     */
    public synchronized boolean isGdprUser() {
        return gdprUser == 4;
    }

    /**
     * 设置隐私权返回结果，如果有改变则更新GDPR设定。
     *
     * @param gdprUser    欧盟屏蔽用户
     * @param gdprGranted 允许展示个性化广告
     */
    public synchronized void setGdprState(int gdprUser, int gdprGranted) {
        // When both values match the current ones nothing happens, so repeating the same state
        // causes no provider write or adapter update.
        if (this.gdprGranted != gdprGranted ||
                this.gdprUser != gdprUser) {
            this.gdprGranted = gdprGranted;
            this.gdprUser = gdprUser;

            Logger2.infoWithTag(TAG,"ACBADS  gdprUser"+"   "+gdprUser);
            Logger2.infoWithTag(TAG,"ACBADS  gdprGranted"+"   "+gdprGranted);
            Logger2.infoWithTag(TAG,"ACBADS  isGdprConsentGranted"+"   "+isGdprConsentGranted());
            // Before initialization finishes the new values are only stored; init later applies
            // them through applyGdprState and updateGdprConsentGranted2.
            if (this.initialized) {
                Logger2.infoWithTag(TAG ,"AcbAdAdapterManager " +
                                " updateGdprConsentGranted     " + isGdprConsentGranted()
                );

                // This trace covers only posting the provider write, since endTrace runs in
                // finally as soon as post returns.
                String iabGdprTrace = FirebaseTraceManager.startTrace("adapter_init_gdpr", "vendor", "IABGDPR");
                try {
                    // The provider write runs later on the work thread and reads the state through
                    // the synchronized getters when it runs, so it uses whatever values are
                    // current by then.
                    ThreadHelper.InstanceHolder.getInstance().workHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 调用provider写入CMP信息
                            Bundle data = new Bundle();
                            data.putBoolean("isGdprUser", isGdprUser());
                            data.putBoolean("isGdprConsentGranted", isGdprConsentGranted());
                            ProviderCaller.callProvider(AppGlobals.getContext(),
                                    AcbAdsProvider.q(AppGlobals.getContext()),
                                    "METHOD_WRITE_IAB_GDPR_PREFERENCE",
                                    data);
                        }
                    });
                } catch (Exception e) {
                    try {
                        CrashReporter.getInstance().report(e);
                    } catch (Throwable ignored) {
                    }
                } finally {
                    FirebaseTraceManager.endTrace(iabGdprTrace);
                }

                // Stats reporting and the adapters are updated at once on the caller's thread,
                // while the provider write may still be waiting in the queue.
                applyGdprState();

                AdAdapterManager.updateGdprConsentGranted2(isGdprConsentGranted());
            }
        }
    }

    /**
     * 更新app级GDPR设定
     */
    final void applyGdprState() {
        // Reporting is enabled for non-EU users or EU users with gdprGranted 1 and disabled only
        // for EU users with gdprGranted 2. Any other value for an EU user, such as the initial 3,
        // leaves the reporter's setting unchanged.
        if ((gdprUser == 4 && gdprGranted == 1) ||
                gdprUser != 4) {
            AdStatsReporter.InstanceHolder.getInstance().setEnabled(true);
        } else if (gdprUser == 4 && gdprGranted == 2) {
            AdStatsReporter.InstanceHolder.getInstance().setEnabled(false);
        }
    }

    /**
     * Pseudo async initialization.
     */
    public synchronized void init(final Application application) {
        ThreadHelper.InstanceHolder.getInstance();
        // The method returns as soon as this runnable is posted; synchronized only serializes the
        // posting, not the setup itself.
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {

                String trace = FirebaseTraceManager.startTrace("acbads_init");

                try {
                    // Returns early only once an earlier run has set initialized, which happens at
                    // the end of its work-thread step.
                    if (initialized) {
                        return;
                    }

                    initStartTime = System.currentTimeMillis();

                    AppGlobals.init(application);

                    // 启动第一阶段统计
                    if (AppProcessUtils.isMainProcess(application)) {
                        PrefsStore2 prefsStore = PrefsStore2.getInstance();
                        // The stored flag starts the two config traces at most once for the app's
                        // stored data, and only in the main process.
                        if (!prefsStore.prefs.getBoolean("is_config_traces_started", false)) {
                            // 启动config trace统计
                            TraceKeys.localConfigTrace = FirebaseTraceManager.startTrace("ge_local_config");
                            TraceKeys.remoteConfigTrace = FirebaseTraceManager.startTrace("ge_remote_config");
                            prefsStore.editor.putBoolean("is_config_traces_started", true).apply();
                        }
                    }

                    // This Handler belongs to the looper of the thread running this step, so
                    // pending tasks later run there rather than on the work thread.
                    final Handler handler = new Handler();

                    // This trace spans the whole async setup and ends only when the runnable
                    // posted to handler runs.
                    final String traceAsync = FirebaseTraceManager.startTrace("acbads_init_async");

                    AdConfigManager.loadSplashConfig();

                    ThreadHelper.InstanceHolder.getInstance().workHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            /* 获取SIM卡国家码 */
                            CountryCodeManager countryCodeManager = CountryCodeManager.getInstance();
                            long startNow = System.currentTimeMillis();
                            Logger2.infoWithTag("AcbCountryCodeManager", "Sim Country Code Start Time : " + startNow);
                            // A country code that is already set is kept. Otherwise the SIM
                            // country is used, falling back to the network country when the SIM
                            // value is empty, and nothing changes when there is no
                            // TelephonyManager.
                            if (TextUtils.isEmpty(CountryCodeManager.countryCode)) {
                                if (countryCodeManager.telephonyManager != null) {
                                    String simCountryIso = countryCodeManager.telephonyManager.getSimCountryIso();
                                    if (!TextUtils.isEmpty(simCountryIso)) {
                                        CountryCodeManager.countryCode = simCountryIso.trim();
                                        Logger2.infoWithTag("AcbCountryCodeManager", "Sim Country Code = " + CountryCodeManager.countryCode);
                                    } else {
                                        CountryCodeManager.countryCode = countryCodeManager.telephonyManager.getNetworkCountryIso().trim();
                                        Logger2.infoWithTag("AcbCountryCodeManager", "Network Country Code = " + CountryCodeManager.countryCode);
                                    }
                                }
                            }
                            long endNow = System.currentTimeMillis();
                            Logger2.infoWithTag("AcbCountryCodeManager", "Sim Country Code End Time : " + endNow);

                            // The reported time is endNow minus startNow in milliseconds, for
                            // example 12 when the two readings are 1000 and 1012.
                            FirebaseEventLogger.logEvent(
                                    "AcbAds_Info_CountryCode_Event",
                                    "sim_country_code",
                                    "Sim Country Code Implement Time = " + (endNow - startNow) + "Country Code = " + CountryCodeManager.countryCode);
                            Logger2.infoWithTag(TAG, "Sim Country Code = " + CountryCodeManager.countryCode);
                            CountryCodeManager.getInstance();
                            Logger2.infoWithTag(TAG, "Locale Country Code = " + CountryCodeManager.getCountryCode());
                            /* load config and check */
                            if (!loadAdConfig(application)) {
                                if (Logger2.isDebuggable()) {
                                    throw new RuntimeException("GoldenEye Init AdConfig Error");
                                }
                                return;
                            }
                            // 初始化Canary
                            final Application application1 = application;
                            AppProcessUtils.runSafely(new Runnable() {
                                @Override
                                public void run() {
                                    String goldenEyeVersion = "5.13.2.beta02";
                                    long goldenEyeBuildNumber = 1558688111001L;
                                    Canary.install(application1, goldenEyeVersion, goldenEyeBuildNumber);
                                }
                            }, "Canary");

                            AdStatsReporter.InstanceHolder.getInstance();

                            TraceSection.begin("Trace#0" + AcbAdsManager.this.getClass().getSimpleName());
                            // Adapter init failures are reported and swallowed, so GDPR state is
                            // still applied and initialized still becomes true.
                            try {
                                AdAdapterManager.init(application);
                            } catch (Exception e) {
                                try {
                                    CrashReporter.getInstance().report(e);
                                } catch (Throwable ignored) {
                                }
                            } finally {
                                TraceSection.end();
                            }

                            // Applies any GDPR values stored by setGdprState calls made before
                            // initialization.
                            applyGdprState();
                            TraceSection.begin("Trace#01" + AcbAdsManager.this.getClass().getSimpleName());
                            try {
                                AdAdapterManager.updateGdprConsentGranted2(isGdprConsentGranted());
                            } catch (Exception e) {
                                try {
                                    CrashReporter.getInstance().report(e);
                                } catch (Throwable ignored) {
                                }
                            } finally {
                                TraceSection.end();
                            }

                            // Set only after the adapters and GDPR state are in place; from here
                            // on, setGdprState pushes changes directly.
                            initialized = true;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 结束异步线程统计
                                    FirebaseTraceManager.endTrace(traceAsync);

                                    // execute pending load requests.
                                    PendingTasks tasks = pendingTasks;
                                    // The list is also the lock, so the run and the clear happen
                                    // together for any code that synchronizes on it. Each entry is
                                    // cast to Runnable before it runs.
                                    synchronized (tasks.tasks) {
                                        Logger2.infoWithTag("PendingLoadTasks", "PendingLoadTasks in executePendingTasks");
                                        for (Object task : tasks.tasks) {
                                            Logger2.infoWithTag("PendingLoadTasks",
                                                    "PendingLoadTasks in executePendingTasks execute");
                                            ((Runnable) task).run();
                                        }
                                        tasks.tasks.clear();
                                    }
                                }
                            });
                        }
                    });
                } finally {
                    // 结束异步初始化统计
                    FirebaseTraceManager.endTrace(trace);
                }
            }
        });

    }

    /**
     * Parsed content of the stored app config file; its bundle_id list must contain this package.
     */
    private Map<String, ?> configMap;
    private GoldeneyeConfig adConfig;

    public String primaryLabel;
    public String secondaryLabel;

    /**
     * 读取本地保存的文件
     */
    final boolean loadAdConfig(Application context) {
        byte[] bytes;

        // Read config stored.
        bytes = FileUtils.readFile(context, ConfigFiles.Key.app);
        // A missing app config file fails the load before any other config is set.
        if (bytes == null) {
            return false;
        }

        configMap = JsonConverter.parseMap(new String(bytes));

        // Any throwable in this block is reported and skipped, so the main config below still
        // loads.
        try {
            Map vendorTypeMap = null;
            if (!TextUtils.isEmpty("vendorType")) {
                AssetManager assetManager = AppGlobals.getContext().getAssets();
                vendorTypeMap = AssetReader.readAssetMap(assetManager, "vendorType");
            }

            // The Data entry of the vendorType asset map becomes the app-level config.
            AdConfigManager.setAppConfig(MapUtils.getMap(vendorTypeMap, "Data"));

            byte[] versionBytes = FileUtils.readFile(context, ConfigFiles.Key.version);

            Map<String, ?> placementsMap = null;
            // Without a version file the placement config is set to null rather than raising an
            // error.
            if (versionBytes != null) {
                placementsMap = JsonConverter.parseMap(new String(versionBytes));
            }
            AdConfigManager.setPlacementConfig(placementsMap);
        } catch (Throwable e) {
            Logger2.logAdError(TAG, "GoldenEye SDK dones't have a version file");
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable ignored) {
            }
        }

        try {
            // The same app config bytes are parsed again as JSON. A missing key, or a goldeneye_id
            // or capacity_id that is not an Integer, throws into the catch and fails the load.
            JSONObject json = new JSONObject(new String(bytes));

            // The config URL is url_debug or url_release depending on the build type, and it is
            // read as the fallback of the debug.goldeneye.configurl system property.
            adConfig = new GoldeneyeConfig(
                    context,
                    "adconfig", ConfigFiles.Key.adconfig,
                    AppProcessUtils.getSystemProperty("debug.goldeneye.configurl", json.get(Logger2.isDebuggable() ? "url_debug" : "url_release").toString()),
                    json.get("signature").toString(),
                    json.get("sig_kv").toString(),
                    (Integer) json.get("goldeneye_id"),
                    (Integer) json.get("capacity_id"),
                    json.get("build_number").toString(),
                    json.getJSONObject("placements")
            );
        } catch (Exception e) {
            e.printStackTrace();
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable ignored) {
            }
            return false;
        }

        String packageName = context.getPackageName();
        ArrayList<?> appIds = (ArrayList<?>) MapUtils.getList(configMap, "bundle_id");
        // An unlisted package throws instead of returning false, so unlike the other failures it
        // escapes init's work-thread step even in release builds.
        if (appIds == null || !appIds.contains(packageName)) {
            Logger2.logAdError(TAG, "not support the app!");
            throw new RuntimeException("not support the app!");
        }
        // The provider is set only after every earlier check has passed.
        AdConfigManager.setProvider(adConfig);

        return true;
    }

    public interface AdsCallback {
    }

    public volatile String source = "unknow";

    /**
     * Starts at 3: for an EU user, consent then reads as false and stats reporting is left as it
     * is.
     */
    private volatile int gdprGranted = 3;
    /**
     * 是否位于欧盟地区用户
     */
    private volatile int gdprUser = 6;

    private volatile boolean tridentEnabled = true;

    private volatile boolean pendingInit = false;

    /**
     * The instance is built when this holder class is first loaded by getInstance, and class
     * initialization makes that happen once.
     */
    public static final class InstanceHolder {
        private static final AcbAdsManager INSTANCE = new AcbAdsManager();

        public static AcbAdsManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdsListener instance;


    public interface AdsListener {
    }
}
