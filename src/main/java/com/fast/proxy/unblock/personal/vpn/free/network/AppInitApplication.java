/*
 * Sets up process-wide state and third-party SDKs when the app process starts. attachBaseContext
 * runs first: it records the context, builds the feature switches, updates the launch history in
 * shared preferences, loads or creates the installation id, install time and user token file,
 * moves older preference stores into MMKV and loads remote config. onCreate then starts each
 * enabled SDK and tracker, pushes the current GDPR consent to them and pushes it again on every
 * consent change. It also resolves a unique id on a worker thread and hands it to the SDKs on the
 * calling thread. Results live in static fields read through static getters, so they are only
 * filled once attachBaseContext has run.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.vallara.apevent.AcbAPEvent;
import net.vallara.autopilot.core.AutopilotProvider;
import net.vallara.h5game.AcbH5GameManager;
import net.vallara.trident.inner.TridentProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInitApplication extends Application
{
    /**
     * Set from DebugFlags.isDebugEnabled() near the end of attachBaseContext; stays false until
     * then.
     */
    public static boolean enabled = false;
    /**
     * Assigned in attachBaseContext, so getInstance returns null if called before the framework
     * attaches the application.
     */
    protected static AppInitApplication instance;

    /**
     * Returns null until attachBaseContext has read or created the AppBasicInfo file, and stays
     * null if that file is empty or cannot be read.
     */
    public static String getInstallationUuid() {
        return installationUuid;
    }

    // for InstallationId
    private static String installationUuid = null;

    /**
     * Asks Google Play services for the advertising id and swallows any Throwable, so callers get
     * an empty string, never null. The library lookup blocks; requestUniqueId reaches it through
     * getUniqueId on a worker thread.
     */
    public static String getAdvertisingId() {
        String advertisingId = null;
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(AppInitApplication.appContext);
            if (info != null) {
                advertisingId = info.getId();
            }
        } catch (Throwable t) {
            t.toString();
        }

        // Turns a missing id or a failed lookup into "", which getUniqueId treats as absent
        // through TextUtils.isEmpty.
        if (advertisingId == null) {
            advertisingId = "";
        }
        return advertisingId;
    }

    /**
     * Milliseconds since the epoch, taken from the AppBasicInfo file or set when that file is
     * first created; 0 until then.
     */
    private static long installTime;

    public static long getInstallTime() {
        return installTime;
    }

    /**
     * A value from 0 to 999 when generated, or a legacy stored value; 0 until attachBaseContext
     * sets it.
     */
    private static int userToken;

    public static int getUserToken() {
        return userToken;
    }

    public interface UniqueIdCallback {
        void onUniqueIdReady(String uniqueId);
    }

    /**
     * In-memory copy of the resolved id; once it is non-empty, getUniqueId and requestUniqueId
     * return it without touching storage.
     */
    private static String uniqueId = null;

    /**
     * Resolves the id in this order: the cached field, then the multi-process MMKV store, then the
     * advertising id, and finally the installation UUID when the advertising id is empty. A newly
     * derived id is written back to the store so later launches and other processes reuse it.
     */
    public static String getUniqueId() {
        if (!TextUtils.isEmpty(uniqueId)) {
            return uniqueId;
        }

        String defaultId = MmkvStorage.openMultiProcess(appContext, CONFIG_ID_APPLICATION).getString(CONFIG_KEY_UNIQUE_ID, "");
        if (TextUtils.isEmpty(defaultId)) {
            String adId = getAdvertisingId();
            defaultId = TextUtils.isEmpty(adId) ? getInstallationUuid() : adId;

            // The advertising id lookup can be slow and the store is shared across processes, so
            // the store is read again; if another process wrote an id meanwhile, that id wins and
            // nothing is overwritten.
            String recheckId = MmkvStorage.openMultiProcess(appContext, CONFIG_ID_APPLICATION).getString(CONFIG_KEY_UNIQUE_ID, "");
            if (!TextUtils.isEmpty(recheckId)) {
                defaultId = recheckId;
            } else {
                uniqueId = defaultId;
                MmkvStorage.openMultiProcess(appContext, CONFIG_ID_APPLICATION).putString(CONFIG_KEY_UNIQUE_ID, uniqueId);
            }
        }
        uniqueId = defaultId;
        return uniqueId;
    }

    protected static final String CONFIG_ID_APPLICATION = "framework_application";
    protected static final String CONFIG_KEY_INSTALL_TIME = "lib_app_install_time";
    private static final String CONFIG_KEY_FIRST_LAUNCH_INFO = "hs.app.application.first_launch_info";
    private static final String CONFIG_KEY_LAST_LAUNCH_INFO = "hs.app.application.last_launch_info";
    protected static final String CONFIG_KEY_UNIQUE_ID = "hs.app.application.uniqueId";
    protected static final String CONFIG_KEY_INSTALLATION_UUID = "hs.app.application.installation_uuid";

    protected static Context appContext;
    /**
     * Created-minus-destroyed activity count, used by the main-process lifecycle callback to start
     * a session when the first activity appears.
     */
    private int startedActivityCount = 0;

    /**
     * Built once in attachBaseContext; onCreate, applyGdprConsent and the unique id callback all
     * read it, so none of them may run before attach.
     */
    private static AppInitApplication.FeatureConfig featureConfig;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Forwards the current consent state to each enabled SDK. The autopilot, H5 game, APEvent and
     * Trident blocks map ACCEPTED to true and DECLINED to false and skip that SDK for any other
     * state. The ads block always sends a pair of codes. It is called once in onCreate and again
     * from the consent listener after every state change.
     */
    private void applyGdprConsent() {

        // The labelled block lets an undecided consent state leave only this SDK's section; the
        // sections after it still run.
        autopilotGdpr:
        if (featureConfig.autopilotEnabled) {
            GdprConsent.ConsentState newGdprState = GdprConsent.getConsentState();
            boolean gdprStateValue = false;
            if (newGdprState == GdprConsent.ConsentState.ACCEPTED) {
                gdprStateValue = true;
            } else if (newGdprState == GdprConsent.ConsentState.DECLINED) {
                gdprStateValue = false;
            } else {
                // 状态未知，不设置
                break autopilotGdpr;
            }
            // Autopilot is reached through a content provider call, and any failure of that call
            // is ignored so the remaining SDKs still get their state.
            try {
                Bundle callParams = new Bundle();
                callParams.putBoolean("EXTRA_KEY_GDPR_STATE_VALUE", gdprStateValue);
                ContentProviderUtils.callProvider(appContext, AutopilotProvider.createContentUri(appContext), "CALL_SET_GDPR", callParams);
            } catch (Throwable ignored) {
            }
        }

        h5GameGdpr:
        if (featureConfig.h5GameEnabled) {
            GdprConsent.ConsentState newGdprState1 = GdprConsent.getConsentState();
            boolean gdprFlag = false;
            if (newGdprState1 == GdprConsent.ConsentState.ACCEPTED) {
                gdprFlag = true;
            } else if (newGdprState1 == GdprConsent.ConsentState.DECLINED) {
                gdprFlag = false;
            } else {
                // 状态未知，不设置
                break h5GameGdpr;
            }
            // Copied into a final local so the anonymous Runnable can capture it.
            final boolean gdprState = gdprFlag;
            SafeRunner.runSafely(new Runnable() {
                @Override
                public void run() {
                    AcbH5GameManager.setGDPRConsentGranted(gdprState);
                    StringBuilder stringBuilder = new StringBuilder("AcbH5Game");
                    stringBuilder.append(" setGdprConsentGranted ");
                    stringBuilder.append(gdprState);
                }
            }, "");
        }

        apEventGdpr:
        if (featureConfig.apEventEnabled) {
            GdprConsent.ConsentState newGdprState = GdprConsent.getConsentState();
            boolean gdprStateValue = false;
            if (newGdprState == GdprConsent.ConsentState.ACCEPTED) {
                gdprStateValue = true;
            } else if (newGdprState == GdprConsent.ConsentState.DECLINED) {
                gdprStateValue = false;
            } else {
                // 状态未知，不设置
                break apEventGdpr;
            }
            final boolean gdprState = gdprStateValue;
            SafeRunner.runSafely(new Runnable() {
                @Override
                public void run() {
                    AcbAPEvent.setGdprConsentGranted(gdprState);
                    StringBuilder stringBuilder = new StringBuilder("APEvent");
                    stringBuilder.append(" setGdprConsentGranted ");
                    stringBuilder.append(gdprState);
                }
            }, "");
        }

        tridentGdpr:
        if (featureConfig.tridentEnabled) {
            GdprConsent.ConsentState newGdprState = GdprConsent.getConsentState();
            boolean gdprState = false;
            if (newGdprState == GdprConsent.ConsentState.ACCEPTED) {
                gdprState = true;
            } else if (newGdprState == GdprConsent.ConsentState.DECLINED) {
                gdprState = false;
            } else {
                // 状态未知，不设置
                break tridentGdpr;
            }
            final boolean gdprStateValue = gdprState;
            SafeRunner.runSafely(new Runnable() {
                @Override
                public void run() {

                    new AnalyticsManager(getAppContext());

                    AnalyticsManager.setGdprState(gdprStateValue);
                    StringBuilder stringBuilder = new StringBuilder("APEvent");
                    stringBuilder.append(" setGdprConsentGranted ");
                    stringBuilder.append(gdprStateValue);
                }
            }, "");
        }

        // Unlike the other sections, this one also runs when consent is undecided. gdprUser is 6
        // for UNKNOWN, else 4 when GdprConsent.isGdprUser() is true, else 5. gdprGranted is 1 for
        // ACCEPTED, 2 for DECLINED, else 3. Example: a declined GDPR user sends (4, 2), and an
        // undecided user sends (6, 3).
        if (featureConfig.adsGdprEnabled) {
            GdprConsent.ConsentState newGdprState = GdprConsent.getConsentState();
            final int gdprUser, gdprGranted;
            // 设置 gdprUser
            if (newGdprState == GdprConsent.ConsentState.UNKNOWN) {
                gdprUser = 6;
            } else if (GdprConsent.isGdprUser()) {
                gdprUser = 4;
            } else {
                gdprUser = 5;
            }
            // 设置 gdprState
            if (newGdprState == GdprConsent.ConsentState.ACCEPTED) {
                gdprGranted = 1;
            } else if (newGdprState == GdprConsent.ConsentState.DECLINED) {
                gdprGranted = 2;
            } else {
                gdprGranted = 3;
            }
            SafeRunner.runSafely(new Runnable() {
                @Override
                public void run() {
                    ((AcbAdsManager.InstanceHolder) null).getInstance().setGdprState(gdprUser, gdprGranted);
                    StringBuilder stringBuilder = new StringBuilder( "AcbAds");
                    stringBuilder.append(" setGdprInfo->gdprUser=");
                    stringBuilder.append(gdprUser);
                    stringBuilder.append(", gdprGranted=");
                    stringBuilder.append(gdprGranted);
                }
            }, "AcbAds should be upgraded to support GDPR");
        }
    }



    /**
     * One launch record, kept as a JSON string in the _launch_info preferences for the first, last
     * and current launch.
     */
    public static final class LaunchInfo {
        private static String launchIdKey = "launchId";
        private static String appVersionCodeKey = "appVersionCode";
        private static String appVersionKey = "appVersion";
        private static String osVersionKey = "osVersion";

        public int launchId;
        public int appVersionCode;
        public String appVersion;
        public String osVersion;

        /**
         * Returns null for empty content, malformed JSON, or a missing launchId, appVersion or
         * osVersion. appVersionCode is optional and becomes -1 when absent, so a record without
         * that key still parses.
         */
        static AppInitApplication.LaunchInfo fromJson(String content) {
            if (TextUtils.isEmpty(content)) {
                // 没有这个信息
                return null;
            }

            AppInitApplication.LaunchInfo launchInfo = null;

            try {
                JSONObject launchJson = new JSONObject(content);
                launchInfo = new AppInitApplication.LaunchInfo();
                launchInfo.launchId = launchJson.getInt(launchIdKey);
                launchInfo.appVersionCode = launchJson.optInt(appVersionCodeKey, -1);
                launchInfo.appVersion = launchJson.getString(appVersionKey);
                launchInfo.osVersion  = launchJson.getString(osVersionKey);
            } catch (JSONException e) {
                launchInfo = null;
            }

            return launchInfo;
        }

        /**
         * Writes the same four keys that fromJson reads, so stored records parse back on the next
         * launch; returns "" if JSON building fails.
         */
        @Override
        public final String toString() {
            String defaultRet = "";
            try {
                JSONObject launchJson = new JSONObject();
                launchJson.put(launchIdKey, launchId);
                launchJson.put(appVersionCodeKey, appVersionCode);
                launchJson.put(appVersionKey, appVersion);
                launchJson.put(osVersionKey, osVersion);
                defaultRet = launchJson.toString();
            } catch (JSONException e) {
            }

            return defaultRet;
        }
    }

    /**
     * Flags read only through package access by this class, set once through Builder.build.
     */
    public static final class FeatureConfig {
        boolean gdprEnabled;
        boolean apEventEnabled;
        boolean tridentEnabled;
        boolean analyticsEnabled;
        boolean lifecycleEnabled;
        boolean taskEnabled;
        boolean h5GameEnabled;
        boolean autopilotEnabled;
        boolean adsGdprEnabled;
        boolean sessionEnabled;
        boolean remoteConfigEnabled;
        boolean commonsEnabled;

        /**
         * Defaults: most features are on, and analytics, session, H5 game, task and commons are on
         * only in the main process. build copies the flags that FeatureConfig has fields for;
         * pushEnabled, crashReportEnabled, upgradeCheckEnabled and alertsEnabled have no
         * counterpart there.
         */
        public static final class Builder {
            public boolean gdprEnabled = true;
            public boolean pushEnabled = true;
            public boolean crashReportEnabled = true;
            public boolean upgradeCheckEnabled = true;
            public boolean alertsEnabled = true;
            private boolean apEventEnabled = true;
            /**
             * isMainProcess may fall back to appContext, which attachBaseContext assigns before it
             * creates the Builder; the first call also fixes the cached main-process flag.
             */
            public boolean analyticsEnabled = isMainProcess();
            public boolean tridentEnabled = true;
            public boolean sessionEnabled = isMainProcess();
            public boolean h5GameEnabled = isMainProcess();
            public boolean autopilotEnabled = true;
            private boolean adsGdprEnabled = true;
            public boolean lifecycleEnabled = true;
            public boolean taskEnabled = isMainProcess();
            private boolean remoteConfigEnabled = true;
            public boolean commonsEnabled = isMainProcess();

            public AppInitApplication.FeatureConfig build() {
                AppInitApplication.FeatureConfig localConfig = new AppInitApplication.FeatureConfig();
                localConfig.apEventEnabled = this.apEventEnabled;
                localConfig.analyticsEnabled = this.analyticsEnabled;
                localConfig.tridentEnabled = this.tridentEnabled;
                localConfig.sessionEnabled = this.sessionEnabled;
                localConfig.h5GameEnabled = this.h5GameEnabled;
                localConfig.autopilotEnabled = this.autopilotEnabled;
                localConfig.adsGdprEnabled = this.adsGdprEnabled;
                localConfig.lifecycleEnabled = this.lifecycleEnabled;
                localConfig.taskEnabled  = this.taskEnabled;
                localConfig.remoteConfigEnabled = this.remoteConfigEnabled;
                localConfig.gdprEnabled = this.gdprEnabled;

                localConfig.commonsEnabled = this.commonsEnabled;
                return localConfig;
            }
        }

        /**
         * Private, so instances only come from Builder.build.
         */
        private FeatureConfig() {};
    }

    public AppInitApplication() {}

    public static AppInitApplication getInstance() {
        return instance;
    }

    private static LaunchInfo firstLaunchInfo;
    private static LaunchInfo lastLaunchInfo;
    private static LaunchInfo currentLaunchInfo;

    public static LaunchInfo getLastLaunchInfo() {
        return lastLaunchInfo;
    }

    public static LaunchInfo getCurrentLaunchInfo() {
        return currentLaunchInfo;
    }


    /**
     * Called exactly once from attachBaseContext; a subclass overrides it to switch features on or
     * off for the whole process.
     */
    protected FeatureConfig createFeatureConfig() {
        return new FeatureConfig.Builder().build();
    }

    /**
     * Passed to RemoteConfig.readYamlConfig during attach; empty unless a subclass overrides it.
     */
    public String getAppKey() {
        return "";
    }

    /**
     * The order matters: appContext and instance are set before SdkBootstrap and
     * createFeatureConfig, because the Builder defaults call isMainProcess, whose fallback reads
     * appContext.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = this;
        instance = this;
        SdkBootstrap.init(this);
        featureConfig = createFeatureConfig();
        final SharedPreferences prefsLaunch = getSharedPreferences(AppNameHelper.getAppName(this) + "_launch_info", Context.MODE_PRIVATE);


        // 把原 _preferences 中的启动信息 copy 到 _launch_info 中（只做一次）
        final File flagFile = new File(getFilesDir(), "launchinfoupdateflag");
        // The flag file makes the copy from _preferences run only once; if creating the file
        // fails, the copy simply repeats on the next launch. commit writes synchronously, so the
        // reads below already see the copied values.
        if (!flagFile.exists()) {
            SharedPreferences prefsApp = getSharedPreferences(AppNameHelper.getAppName(this) + "_preferences", Context.MODE_PRIVATE);
            SharedPreferences prefs = getSharedPreferences(AppNameHelper.getAppName(this) + "_launch_info", Context.MODE_PRIVATE);
            // A missing source key yields null, and putString with null removes the key, so an
            // absent record stays absent.
            prefs.edit().putString(CONFIG_KEY_FIRST_LAUNCH_INFO, prefsApp.getString(CONFIG_KEY_FIRST_LAUNCH_INFO, null)).commit();
            prefs.edit().putString(CONFIG_KEY_LAST_LAUNCH_INFO, prefsApp.getString(CONFIG_KEY_LAST_LAUNCH_INFO, null)).commit();

            try {
                flagFile.createNewFile();
            } catch (Exception ignored) {
            }
        }

        firstLaunchInfo = AppInitApplication.LaunchInfo.fromJson(prefsLaunch.getString(CONFIG_KEY_FIRST_LAUNCH_INFO, null));
        lastLaunchInfo = AppInitApplication.LaunchInfo.fromJson(prefsLaunch.getString(CONFIG_KEY_LAST_LAUNCH_INFO, null));

        // 存在 first 不存在 last 或者 last 存在 first 不存在这两种情况下，都直接给两者赋值为存在的值
        if (firstLaunchInfo == null && lastLaunchInfo != null) {
            // apply writes asynchronously, but the static fields are already updated for this
            // process.
            firstLaunchInfo = lastLaunchInfo;
            prefsLaunch.edit().putString(CONFIG_KEY_FIRST_LAUNCH_INFO, firstLaunchInfo.toString()).apply();
        } else if (firstLaunchInfo != null && lastLaunchInfo == null) {
            lastLaunchInfo = firstLaunchInfo;
            prefsLaunch.edit().putString(CONFIG_KEY_LAST_LAUNCH_INFO, lastLaunchInfo.toString()).apply();
        }

        // Filled with the running app and OS versions; launchId is set only by the two branches
        // below.
        currentLaunchInfo = new AppInitApplication.LaunchInfo();
        currentLaunchInfo.appVersionCode = AppVersionHelper.getVersionCode();
        currentLaunchInfo.appVersion = AppVersionHelper.getVersionName();
        currentLaunchInfo.osVersion = AppVersionHelper.getOsVersion();

        // 判断是否首次启动
        if (firstLaunchInfo == null && lastLaunchInfo == null) {
            // 第一次启动，两者都为空；
            currentLaunchInfo.launchId = 1;
            // On a first launch the record gets launchId 1 and is stored as both the first and the
            // last launch, so the next launch counts from it.
            prefsLaunch.edit().putString(CONFIG_KEY_LAST_LAUNCH_INFO, currentLaunchInfo.toString()).apply();
            firstLaunchInfo = currentLaunchInfo;
            prefsLaunch.edit().putString(CONFIG_KEY_FIRST_LAUNCH_INFO, firstLaunchInfo.toString()).apply();
            lastLaunchInfo = currentLaunchInfo;
        } else if (firstLaunchInfo != null && lastLaunchInfo != null) {
            // Example: if the last stored launchId is 4, this launch becomes 5 and replaces the
            // last record, while the first record keeps its value.
            currentLaunchInfo.launchId = lastLaunchInfo.launchId + 1;
            prefsLaunch.edit().putString(CONFIG_KEY_LAST_LAUNCH_INFO, currentLaunchInfo.toString()).apply();
        }
        // Installation Id 相关处理
        final String FILE_NAME = "AppBasicInfo";

        // The file holds three CRLF-separated lines: the installation UUID, the install time in
        // milliseconds and the user token. Once it exists, its values win over everything else.
        final File baseInfoFile = new File(getFilesDir(), FILE_NAME);
        if (baseInfoFile.exists()) {
            FileInputStream baseInfoInput = null;
            try {
                baseInfoInput = new FileInputStream(baseInfoFile);
                // A single read into 512 bytes; the three short values fit in one read.
                byte[] buffer = new byte[512];
                int length = baseInfoInput.read(buffer);
                // On an empty file read returns -1 and this constructor throws; the catch below
                // leaves all three fields at their defaults.
                String readFileResult = new String(buffer, 0, length);
                String[] readFileResultArray = readFileResult.split("\r\n");
                // With fewer than three parts nothing is assigned. A bad number after the UUID
                // leaves the UUID set and the later fields at 0.
                if (readFileResultArray.length >= 3) {
                    installationUuid = readFileResultArray[0];
                    installTime = Long.parseLong(readFileResultArray[1]);
                    userToken = Integer.parseInt(readFileResultArray[2]);
                }
            } catch (Exception e) {
                StringBuilder stringBuilder = new StringBuilder("readBaseInfoFromFile");
                stringBuilder.append(" Got exception:");
                stringBuilder.append(e.getMessage());
            } finally {
                if (baseInfoInput != null) {
                    try {
                        baseInfoInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // First run without the file: each value is taken from legacy keys in
            // <package>_preferences when present and generated otherwise, then written to the new
            // file.
            FileOutputStream baseInfoOutput = null;
            try {
                baseInfoFile.createNewFile();
                SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
                String preInstallationUuid = prefs.getString(CONFIG_KEY_INSTALLATION_UUID, "");
                if (TextUtils.isEmpty(preInstallationUuid)) {
                    preInstallationUuid = UUID.randomUUID().toString();
                }

                // Install Time
                long preInstallTime = prefs.getLong(CONFIG_KEY_INSTALL_TIME, 0);
                if (preInstallTime == 0) {
                    preInstallTime = System.currentTimeMillis();
                }

                // User Token
                int preUserToken = prefs.getInt("hs.commons.config.Test_User_Token", -1);
                if (preUserToken == -1) {
                    // Seeded with the current time, giving a token from 0 to 999.
                    preUserToken = new Random(System.currentTimeMillis()).nextInt(1000);
                }

                installationUuid = preInstallationUuid;
                installTime = preInstallTime;
                userToken = preUserToken;

                baseInfoOutput = new FileOutputStream(baseInfoFile);
                // Same layout the read branch splits on; the trailing CRLF yields an empty last
                // element that String.split drops, so there are exactly three parts.
                baseInfoOutput.write((installationUuid + "\r\n" + installTime + "\r\n" + userToken + "\r\n").getBytes());

            } catch (IOException e) {
                StringBuilder stringBuilder = new StringBuilder("updateSharedPreferencesFile");
                stringBuilder.append(" Got exception:");
                stringBuilder.append(e.getMessage());
            } finally {
                if (baseInfoOutput != null) {
                    try {
                        baseInfoOutput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs only when the info file was just created on a launch that AppVersionHelper
            // reports as not the first session. It removes session, push token, remote config,
            // analytics, attribution and location keys from their stores.
            if (!AppVersionHelper.isFirstSession()) {
                PrefsEditor prefs = new PrefsEditor(this, "framework_session");
                prefs.removeLong("lib_app_active_on_day");
                prefs.removeLong("hs.app.session.first_session_start_time");
                prefs.removeLong("hs.app.session.last_session_end_time");
                prefs.removeFloat("hs.app.session.total_usage_seconds");

                prefs.removeString("hs.app.session.LAST_VERSION_INFO");
                // The total session count is written back with its stored value instead of being
                // removed, so the count survives.
                if (prefs.preferences.contains("hs.app.session.total_session_count")) {
                    prefs.editor.putInt("hs.app.session.total_session_count", prefs.preferences.getInt("hs.app.session.total_session_count", 0));
                }

                prefs.commit();
                prefs = new PrefsEditor(this, "framework_push");
                prefs.removeBoolean("hs.app.push.device_token_invalid");
                prefs.removeString("hs.app.push.device_token");
                prefs.removeString("hs.app.push.device_token_server");
                prefs.removeString("hs.app.push.device_token_server_version");
                prefs.commit();
                prefs = new PrefsEditor(this, "framework_config");
                prefs.removeString("hs.commons.config.remote.file.last.modify.info");
                prefs.removeString("hs.app.config.LAST_VERSION_INFO");
                prefs.commit();
                prefs = new PrefsEditor(this, "framework_analytics");
                prefs.removeBoolean("HSAnalyticsAppOpenHasReportedKey");
                prefs.commit();
                prefs = new PrefsEditor(this, "Appsflyer_SharedPreference");
                prefs.removeString("libappframework_key_adset_salepoint");
                prefs.commit();
                prefs = new PrefsEditor(this, "framework_location");
                prefs.removeString("hs.app.countrycode.PREF_KEY_COUNTRYCODE");
                prefs.removeString("hs.app.iplocale.PREF_KEY_IPLOCALE");
                prefs.removeString("LastAppDeviceLocationProvider");
                prefs.removeLong("LastAppDeviceLocationTime");
                prefs.removeFloat("LastAppDeviceLocationLatitude");
                prefs.removeFloat("LastAppDeviceLocationLongitude");
                prefs.commit();
            }
        }

        // The MMKV GdprConsent file serves as the marker: when it is absent, the listed
        // SharedPreferences stores are migrated into MMKV, and once it exists the migration is
        // skipped.
        File test = new File(getFilesDir(), "mmkv/HSGdprConsent");
        if (!test.exists()) {

            MmkvStorage.migrateSharedPreferences(this,
                    "framework_config", "Appsflyer_SharedPreference", "HSGdprConsent", "framework_session", "framework_push", "framework_location", "framework_analytics", CONFIG_ID_APPLICATION);
        }
        AppInitApplication.enabled = DebugFlags.isDebugEnabled();
        // Builds the config from bundled YAML chosen by getAppKey, reads the asset file name from
        // the libCommons/RemoteConfig/PlistFile path, then loads data and merges dataMap into
        // configMap. onCreate starts a further load on a background thread.
        if (featureConfig.remoteConfigEnabled) {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            remoteConfig.context = this;
            remoteConfig.configMap = RemoteConfig.readYamlConfig(this, instance.getAppKey());
            remoteConfig.assetFileName = remoteConfig.getStringWithDefault("", new String[]{"libCommons", "RemoteConfig", "PlistFile"});

            // Written only when absent, so it keeps whether the first launch that reached this
            // code was a first session.
            if (!ConfigUtils.getFrameworkConfig(this).contains("is_new_user_level_mode_4.7")) {
                ConfigUtils.getFrameworkConfig(AppInitApplication.this).putBoolean("is_new_user_level_mode_4.7", AppVersionHelper.isFirstSession());
            }


            remoteConfig.load();
            remoteConfig.configMap = RemoteConfig.mergeMaps(remoteConfig.configMap, remoteConfig.dataMap);
        }
    }

    /**
     * Starts the enabled SDKs first and only then calls applyGdprConsent, so every initialised SDK
     * receives the consent state. After that it registers the consent listener, publishes
     * HS_APPLICATION_CREATED and asks for the unique id.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        StringBuilder stringBuilder = new StringBuilder("Application");
        stringBuilder.append(" onCreate start");
        stringBuilder.append(", process name = ");
        stringBuilder.append(getCurrentProcessName());

        ContentProviderUtils.resetFailureTimer();

        if (featureConfig.remoteConfigEnabled) {
            final RemoteConfig remoteConfig = RemoteConfig.getInstance();
            Thread thread = new Thread(new RemoteConfigLoadTask(remoteConfig));
            // The background load runs at minimum priority so it competes less with startup work
            // on other threads.
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }

        if (featureConfig.gdprEnabled) {
            GdprConsent.init2();
        }

        if (featureConfig.apEventEnabled) {
            // SDK start-up failures are swallowed so one SDK cannot stop the application from
            // starting.
            try {
                AcbAPEvent.initialize(this);
            } catch (Throwable ignored) {
            }
        }


        if (featureConfig.tridentEnabled) {
            try {
                new AnalyticsManager(getAppContext());
                AnalyticsManager.initialize(this);
            } catch (Throwable ignored) {
            }
        }

        if (featureConfig.lifecycleEnabled) {
            instance.registerActivityLifecycleCallbacks(new SessionActivityCallbacks());
        }

        if (featureConfig.commonsEnabled) {
            CommonsInit.init();
        }

        if (featureConfig.taskEnabled) {
            TaskInit.init();
        }

        if (featureConfig.analyticsEnabled) {

            MainThreadBus.getInstance().subscribe("rtot_get_task_content_finished", TestAlertManager.getInstance().sessionListener);
            RtotManager.getInstance();
            RtotManager.init();

        }

        if (featureConfig.sessionEnabled) {
            DeviceUtils.init();
        }


        // Main process only. SessionTracker.start runs when an activity is created while the count
        // is 0. Example: A is created (0→1, starts), B is created (1→2), both are destroyed (back
        // to 0), and the next created activity starts a session again.
        if (isMainProcess()) {
            ForegroundTracker.init(appContext);
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (startedActivityCount == 0) {
                        SessionTracker.start();
                    }
                    startedActivityCount++;
                }
                @Override public void onActivityStarted(Activity activity) {}
                @Override public void onActivityResumed(Activity activity) {}
                @Override public void onActivityPaused(Activity activity) {}
                @Override public void onActivityStopped(Activity activity) {}
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
                @Override public void onActivityDestroyed(Activity activity) {
                    startedActivityCount--;
                }
            });
        }

        if (featureConfig.h5GameEnabled) {
            try {
                AcbH5GameManager.initialize(this);
            } catch (Throwable ignored) {
            }
        }

        applyGdprConsent();
        // Each consent change is re-applied to every SDK in every process. Only the main process
        // also records the change as an event and starts or stops the session.
        GdprConsent.addConsentStateListener(new GdprConsent.ConsentStateListener() {
            @Override
            public void onConsentStateChanged(GdprConsent.ConsentState oldState, GdprConsent.ConsentState newState) {
                StringBuilder stringBuilder = new StringBuilder("HSApplication");
                stringBuilder.append(" onGDPRStateChanged oldState=");
                stringBuilder.append(oldState);
                stringBuilder.append(" newState=");
                stringBuilder.append(newState);
                stringBuilder.append(" process=");
                stringBuilder.append(getCurrentProcessName());

                if (newState == GdprConsent.ConsentState.ACCEPTED) {
                    if (isMainProcess()) {
                        EventTracker.trackGdprAccepted();
                        SessionTracker.start();
                    }
                } else if (newState == GdprConsent.ConsentState.DECLINED) {
                    if (isMainProcess()) {
                        EventTracker.trackGdprDeclined();
                        SessionTracker.stop(getAppContext());
                    }
                }

                applyGdprConsent();
            }
        });

        // Published after the initialisation above, so subscribers run once the SDKs are set up.
        MainThreadBus.getInstance().publish("HS_APPLICATION_CREATED", null);

        // The callback runs on the main thread, either directly when the id is cached or after the
        // worker thread posts back.
        requestUniqueId(new UniqueIdCallback() {
            @Override
            public void onUniqueIdReady(final String uniqueId) {
                if (featureConfig.apEventEnabled) {
                    try {
                        AcbAPEvent.setCustomerUserId(uniqueId);
                    } catch (Throwable ignored) {
                    }
                }

                if (featureConfig.autopilotEnabled) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_KEY_CUSTOMER_USERID_VALUE", uniqueId);
                        ContentProviderUtils.callProvider(appContext, AutopilotProvider.createContentUri(appContext), "CALL_SET_CUSTOMER_USERID", bundle);
                    } catch (Throwable ignored) {
                    }
                }


                // Trident gets the id asynchronously through its provider, and only when
                // AppContextHolder2 has a context.
                if (featureConfig.tridentEnabled) {
                    try {

                        new AnalyticsManager(getAppContext());

                        Context context = AppContextHolder2.getContext();
                        if (context != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_KEY_CUSTOMER_USERID_VALUE", uniqueId);
                            ProviderCaller2.callAsync(context, TridentProvider.q(context), "CALL_SET_CUSTOMER_USERID", bundle);
                        }
                    } catch (Throwable ignored) {

                    }
                }

                // The H5 game id is set whatever h5GameEnabled says; any failure is ignored.
                try {
                    AcbH5GameManager.setCustomerUserID(uniqueId);
                } catch (Throwable ignored) {
                }

            }
        });


    }

    /**
     * Cache for getCurrentProcessName; it is refilled only while empty.
     */
    private static String processName = null;

    /**
     * Reads the first line of /proc/<pid>/cmdline; trim also strips the trailing NUL characters
     * because they are below U+0020. If that fails or gives nothing, it looks up this pid in
     * ActivityManager's running processes. It can still return null, and a null line from readLine
     * is caught like any other failure.
     */
    private static String readProcessName() {
        String ret = null;
        try {
            File cmdlineFile = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(cmdlineFile));
            String cmdline = reader.readLine();
            ret = cmdline.trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(ret)) {
            // 读取 cmdline 失败时，从正在运行的进程列表中按 pid 查找
            ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
            if (processList != null) {
                int currentProcessID = android.os.Process.myPid();
                Iterator it = processList.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) it.next();
                    if (info.pid == currentProcessID){
                        ret = info.processName;
                        break;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * When an id is already cached, the callback runs at once on the caller's thread, so callback
     * must be non-null there. Otherwise getUniqueId runs on a new thread and the result is posted
     * through a Handler made on the calling thread, which therefore needs a Looper.
     */
    public static void requestUniqueId(final UniqueIdCallback callback) {
        if (!TextUtils.isEmpty(uniqueId)) {
            callback.onUniqueIdReady(uniqueId);
        } else {
            final Handler handler = new Handler();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final String uniqueId = getUniqueId();
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onUniqueIdReady(uniqueId);
                            }
                        });
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * A non-empty name is cached for good; an empty or null result is looked up again on the next
     * call.
     */
    public static String getCurrentProcessName() {

        if (TextUtils.isEmpty(processName)) {
            processName = readProcessName();
        }
        return processName;
    }

    /**
     * Decided once: the process counts as main when its name is unknown or equals the package
     * name. The first call can happen while FeatureConfig.Builder fields are being initialised.
     */
    private static Boolean mainProcess = null;
    public static boolean isMainProcess() {
        if (mainProcess == null) {
            mainProcess = TextUtils.isEmpty(getCurrentProcessName()) || TextUtils.equals(getCurrentProcessName(), appContext.getPackageName());
        }
        return mainProcess;
    }
}
