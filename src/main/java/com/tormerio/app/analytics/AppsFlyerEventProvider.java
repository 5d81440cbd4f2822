/*
 * Content provider that forwards analytics calls from other components to the AppsFlyer SDK.
 * Callers use call() with a method name and an extras bundle, and nothing is sent unless the SDK
 * class can be loaded and GDPR consent is ACCEPTED. Event calls pass through logEvent, which
 * merges the caller's values over a base segment attribute before tracking. Every path returns an
 * empty Bundle, and the table-style provider methods are inert stubs.
 */
package com.tormerio.app.analytics;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import com.appsflyer.AppsFlyerLib;
import com.fast.proxy.unblock.personal.vpn.free.network.AppInitApplication;
import com.fast.proxy.unblock.personal.vpn.free.network.GdprConsent;
import com.fast.proxy.unblock.personal.vpn.free.network.ConfigHelper;
import com.fast.proxy.unblock.personal.vpn.free.network.DebugFlags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerEventProvider extends ContentProvider {
    /**
     * Builds the parameter map sent to AppsFlyer for one event, starting from the user segment
     * read from ConfigHelper and adding the caller's values.
     */
    private void logEvent(String eventName, Map<String, Object> eventValue) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("UserSegment", ConfigHelper.getString("NormalUser", new String[] { "SegmentName" }));
        // Caller entries are copied after the segment, so a caller key "UserSegment" replaces the
        // configured segment; a null or empty map leaves only the segment entry.
        if (eventValue != null && eventValue.size() > 0) {
            for (Map.Entry<String, Object> entry : eventValue.entrySet()) {
                eventParams.put(entry.getKey(), entry.getValue());
            }
        }
        // This lookup runs only when debug mode is on and has no effect on the tracked parameters.
        if (DebugFlags.isDebugMode()) {
            // The current process name is looked up but not used further
            int pid = Process.myPid();
            String processName = null;
            ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        }
        // Tracks through the application context from AppInitApplication rather than this
        // provider's own context.
        AppsFlyerLib.getInstance().trackEvent(AppInitApplication.getAppContext(), eventName, eventParams);
    }

    /**
     * Touching the class literal throws NoClassDefFoundError when the AppsFlyer library is absent
     * at runtime; that error is caught and reported as false.
     */
    private static boolean isAppsFlyerAvailable() {
        try {
            AppsFlyerLib.class.getName();
            return true;
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Both the SDK and consent must pass, otherwise the call is dropped and an empty bundle
        // comes back.
        if (isAppsFlyerAvailable() && GdprConsent.getConsentState() == GdprConsent.ConsentState.ACCEPTED) {
            if (isAppsFlyerAvailable()) {
                // Unrecognised method names fall through the switch and still get an empty bundle.
                switch (method) {
                    case "METHOD_LOG_APPFLYER_EVENT": {
                        // The event id and value map come from fixed extras keys, and the value
                        // map is cast unchecked from a Serializable.
                        Map<String, Object> eventValue = (Map<String, Object>) extras.getSerializable("EXTRA_EVENT_VALUE");
                        logEvent(extras.getString("EXTRA_EVENT_ID"), eventValue);
                        return new Bundle();
                    }
                    case "METHOD_LOG_APPSFLYER_REPORT_TRACK_SESSION": {
                        AppsFlyerLib.getInstance().reportTrackSession(getContext().getApplicationContext());
                        return new Bundle();
                    }
                }
            }
            return new Bundle();
        } else {
            return new Bundle();
        }
    }

    /**
     * Data access through query, insert, update and delete is unsupported; they only return null
     * or 0.
     */
    @Override
    public int delete(final Uri arg0, final String arg1, final String[] arg2) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return null;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }

}
