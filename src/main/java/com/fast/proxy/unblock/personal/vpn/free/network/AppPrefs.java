/*
 * Stores app-wide values in one private SharedPreferences file: version info, session timing, ad
 * segment, user id, GDPR consent, an installation UUID and a request counter. Each setter opens
 * the file through the given Context and writes with apply(), so the disk write is asynchronous
 * while later reads in the same process already see the new value. The session start time and the
 * installation id are also cached in static fields, so repeated reads skip the preferences lookup.
 * Getters return fixed defaults when a key was never written.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 与App生命周期绑定的参数
 *
 */
public final class AppPrefs {
    /**
     * Every key lives in this single preferences file, so renaming it would lose all stored
     * values.
     */
    private static final String APP_PREFERENCES_NAME = "PREFS_AP_TRIDENT";

    private static final String PREFS_KEY_AD_SEGMENT_ID = "prefs_key_ad_segment_id";
    private static final String PREFS_KEY_IS_GDPR_CONSENT_GRANTED = "prefs_key_is_gdpr_consent_granted";

    private static final String PREFS_KEY_SESSION_START_TIME_MILLIS = "prefs_key_session_start_time_millis";

    private static final String PREFS_KEY_SESSION_FIRST_SESSION_START_TIME = "session.first_session_start_time";
    private static final String PREFS_KEY_SESSION_LAST_SESSION_END_TIME = "session.last_session_end_time";
    private static final String PREFS_KEY_SESSION_TOTAL_USAGE_SECONDS = "session.total_usage_seconds";
    private static final String PREFS_KEY_CUSTOMER_USER_ID = "Prefs_key.Customer.UserId";
    private static final String PREFS_KEY_APP_INSTALLATION_UUID = "app.installation.uuid";
    private static final String PREFS_KEY_REQUEST_COUNT_ID = "request_count_id";
    private static final String PREFS_KEY_LAST_APP_VERSION = "app.version.code";
    private static final String PREFS_KEY_LAST_APP_VERSIONNAME = "app.version.name";
    private static final String PREFS_KEY_LAST_OS_VERSION = "os.version.name";

    /**
     * Records the current version code, version name and OS release. The version code stays -1
     * when package info can't be read, and the name becomes "" through PackageHelper.
     */
    public static void saveVersionInfo(Context context) {
        int versionCode = -1;

        SharedPreferences.Editor editor = context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();

        if (context != null) {
            PackageInfo packageInfo = PackageHelper.getPackageInfo(context);

            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        }

        editor.putInt(PREFS_KEY_LAST_APP_VERSION, versionCode);
        editor.putString(PREFS_KEY_LAST_APP_VERSIONNAME, PackageHelper.getVersionName(context));
        editor.putString(PREFS_KEY_LAST_OS_VERSION, Build.VERSION.RELEASE);
        editor.apply();
    }

    /**
     * In-memory copy of the session start time. The value 0 means it has not been loaded in this
     * process, so getSessionElapsedMillis falls back to the stored value.
     */
    private static long sessionStartMillis = 0;

    /**
     * Updates both the static cache and the stored value, so elapsed time survives a process
     * restart.
     */
    public static void setSessionStartTime(Context context, long millis) {
        sessionStartMillis = millis;
        context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putLong(PREFS_KEY_SESSION_START_TIME_MILLIS, millis).apply();
    }

    public static long getSessionElapsedMillis(Context context) {
        // When nothing was ever stored, the default is now minus 10 seconds, so the first result
        // is about 10000 ms. That default is then cached and later results keep growing from it.
        if (sessionStartMillis == 0) {
            sessionStartMillis = context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).getLong(
                    PREFS_KEY_SESSION_START_TIME_MILLIS, System.currentTimeMillis() - 10 * 1000L);
        }
        return System.currentTimeMillis() - sessionStartMillis;
    }

    /**
     * Write-once: the value is stored only while the stored one is 0 or negative, so the first
     * recorded session start is kept and later calls do nothing.
     */
    public static void setFirstSessionStartTime(Context context, long time) {
        long lastFirstTime = context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).getLong(
                PREFS_KEY_SESSION_FIRST_SESSION_START_TIME, 0);
        if (lastFirstTime <= 0) {
            SharedPreferences.Editor editor = context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
            editor.putLong(PREFS_KEY_SESSION_FIRST_SESSION_START_TIME, time);
            editor.apply();
        }
    }


    public static long getFirstSessionStartTime(Context context) {
        return context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).getLong(PREFS_KEY_SESSION_FIRST_SESSION_START_TIME, 0);
    }

    public static void setLastSessionEndTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(PREFS_KEY_SESSION_LAST_SESSION_END_TIME, time);
        editor.apply();
    }

    public static long getLastSessionEndTime(Context context) {
        return context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).getLong(PREFS_KEY_SESSION_LAST_SESSION_END_TIME, 0);
    }

    /**
     * Usage is kept as a float count of seconds, and getTotalUsageSeconds returns 0 until this has
     * been called.
     */
    public static void setTotalUsageSeconds(Context context, float usageSeconds) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putFloat(PREFS_KEY_SESSION_TOTAL_USAGE_SECONDS, usageSeconds);
        editor.apply();
    }

    public static float getTotalUsageSeconds(Context context) {
        return context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).getFloat(PREFS_KEY_SESSION_TOTAL_USAGE_SECONDS, 0);
    }


    public static void setAdSegmentId(Context context, String adSegmentId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREFS_KEY_AD_SEGMENT_ID, adSegmentId);
        editor.apply();
    }

    public static String getAdSegmentId(Context context) {
        // An unset ad segment or user id reads back as an empty string, never null.
        return context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).getString(PREFS_KEY_AD_SEGMENT_ID, "");
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PREFS_KEY_CUSTOMER_USER_ID, userId);
        editor.apply();
    }

    /**
     * Three-state result: null when consent was never recorded or the read threw, otherwise the
     * stored true or false.
     */
    public static Boolean getGdprConsent(Context context) {
        try {
            if (context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).contains(PREFS_KEY_IS_GDPR_CONSENT_GRANTED)) {
                return context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(PREFS_KEY_IS_GDPR_CONSENT_GRANTED, false);
            }
        } catch (Throwable throwable) {
        }
        return null;
    }

    public static void setGdprConsent(Context context, boolean gdprIsAllowed) {
        context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(PREFS_KEY_IS_GDPR_CONSENT_GRANTED, gdprIsAllowed).apply();
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).getString(
                PREFS_KEY_CUSTOMER_USER_ID, "");
    }

    private static String installationId;

    /**
     * Lazily loads the stored UUID, or creates a random one and persists it, then caches it
     * statically. The method is synchronized, so concurrent first callers in one process get the
     * same id. An empty cached value triggers a reload.
     */
    public static synchronized String getInstallationId(Context context) {
        if (TextUtils.isEmpty(installationId)) {
            SharedPreferences preferences = context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE);
            String appId = preferences.getString(PREFS_KEY_APP_INSTALLATION_UUID, "");
            if (TextUtils.isEmpty(appId)) {
                appId = UUID.randomUUID().toString();
                preferences.edit().putString(PREFS_KEY_APP_INSTALLATION_UUID, appId).apply();
            }
            installationId = appId;
        }
        return installationId;
    }

    /**
     * Reads, adds one and writes back. Because the getter defaults to 1, the first call stores 2.
     */
    public static void incrementRequestCount(Context context) {
        int requestCount = getRequestCount(context);
        requestCount++;
        context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putInt(PREFS_KEY_REQUEST_COUNT_ID, requestCount).apply();
    }

    /**
     * Defaults to 1 when no request has been counted.
     */
    public static int getRequestCount(Context context) {
        return context.getSharedPreferences(APP_PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(PREFS_KEY_REQUEST_COUNT_ID, 1);
    }
}
