/*
 * Lazily created singleton that keeps session state in a per-process MMKV store. When a session
 * ends, it updates totals in a multi-process store and announces the end. endSession2 does its
 * work only while the started flag is set, then clears it. Under the lock it sends the end action
 * to the bus and to receivers, plus a secondary broadcast and a content-URI change.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.Intent;

import com.tencent.mmkv.MMKV;

public final class SessionManager {

    private static final String SESSION_EVENT_ENABLE = "hs.app.session.event.enable";
    private static final String SESSION_NO_EVENT_CACHE = "hs.app.session.cached.event";

    private static final String FLURRY_CLOSE = "App_Closed";

    public DelayedTask2 sessionHelper;

    public Context context;

    private static SessionManager instance;

    public HsMmkvStorage sessionStore;

    /**
     * Version info is written at most once per instance, on the first session end handled in this
     * process.
     */
    private boolean versionInfoSaved;

    /**
     * Created on first call from the application context, synchronized so only one instance is
     * made.
     */
    public synchronized static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager(AppInitApplication.getAppContext());
        }
        return instance;
    }

    private SessionManager(Context context) {
        this.context = context;
        this.sessionStore = HsMmkvStorage.open(context, "framework_session_memory");
        this.sessionHelper = new DelayedTask2();
    }

    public final boolean isSessionStarted() {
        return sessionStore.getBoolean("hs.app.session.started", false);
    }

    public final Object lock = new Object();
    /**
     * Being synchronized and checking the started flag makes repeated calls end a session only
     * once.
     */
    public final synchronized void endSession2() {
        if (sessionStore.getBoolean("hs.app.session.started", false)) {
            new StringBuilder("endSession(), start, thread id = ").append(Thread.currentThread().getId());
            long current = System.currentTimeMillis();
            // Elapsed milliseconds are divided as longs before becoming a float, so 12,345 ms adds
            // 12.0 seconds. A missing start time counts from 0.
            float seconds = (current - sessionStore.getLong("hs.app.session.current.start.time", 0L)) / 1000L;

            MmkvStorage sessionInfoStore = MmkvStorage.openMultiProcess(context, "framework_session");
            float codeTotal = sessionInfoStore.getFloat("hs.app.session.total_usage_seconds");
            codeTotal += seconds;
            MMKV mmkv = sessionInfoStore.mmkv;
            // The running total is written through the underlying MMKV handle, since it is stored
            // as a float.
            mmkv.encodeFloat(mmkv.nativeHandle, "hs.app.session.total_usage_seconds", codeTotal);

            sessionInfoStore.putLong("hs.app.session.last_session_end_time", current);

            new StringBuilder("saveSessionInfo(), totalUsageMillis: ").append(codeTotal).append(", sessionDuration:").append(seconds);
            if (!versionInfoSaved) {
                VersionRecord versionRecord = new VersionRecord();
                versionRecord.versionCode = AppVersionHelper.getVersionCode();
                versionRecord.versionName = AppVersionHelper.getVersionName();
                versionRecord.osVersion = AppVersionHelper.getOsVersion();
                sessionInfoStore.putString("hs.app.session.LAST_VERSION_INFO", versionRecord.toString());
                versionInfoSaved = true;
            }
            EventTracker.track(FLURRY_CLOSE);

            // Cleared only after the totals are saved, so a second call finds the flag false and
            // does nothing.
            sessionStore.putBoolean("hs.app.session.started", false);


            synchronized (lock) {
                // Events are on unless disabled, and the default is true. The SESSION_END intent
                // carries the total session count as its session id.
                if (this.sessionStore.getBoolean(SESSION_EVENT_ENABLE, true)) {
                    Intent sessionEndIntent = new Intent("hs.app.session.SESSION_END");
                    sessionEndIntent.setPackage(context.getPackageName());
                    int totalCount = MmkvStorage.openMultiProcess(context, "framework_session").getInt("hs.app.session.total_session_count");
                    sessionEndIntent.putExtra("hs.app.session.SESSION_ID", totalCount);
                    sendSessionIntent(sessionEndIntent);

                    // The secondary end broadcast goes out unless
                    // DiverseSession/AppManageDiverseSession is true, which it is not by default.
                    if (!ConfigHelper.getBoolean(false,"libCommons", "DiverseSession", "AppManageDiverseSession")) {
                        Intent diverseSessionEndIntent = new Intent("net.acb.diverse.session.SESSION_END");
                        diverseSessionEndIntent.setPackage(context.getPackageName());
                        sendBroadcast(diverseSessionEndIntent);
                    }

                    // The end URI is notified with the session count appended; a count of 7 gives
                    // .../framework_session/end/7.
                    context.getContentResolver().notifyChange(SessionUris.endUri(context).buildUpon()
                            .appendEncodedPath(String.valueOf(MmkvStorage.openMultiProcess(context, "framework_session").getInt("hs.app.session.total_session_count"))).build(), null);
                }

                // Reset whether or not events were enabled.
                sessionStore.putBoolean(SESSION_NO_EVENT_CACHE, false);
            }

            new StringBuilder("endSession(), stop, thread id = ").append(Thread.currentThread().getId());
        }
    }

    /**
     * Sends a framework session action to the app's receivers for it, which require the framework
     * permission, and to the in-process bus.
     */
    public final void sendSessionIntent(Intent intent) {
        // The bus is published before the broadcast, so in-process listeners still get the action
        // if the broadcast throws.
        MainThreadBus.getInstance().publish(intent.getAction(), null);
        try {
            context.sendBroadcast(intent, FrameworkSecurity.getFrameworkPermission(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts with no permission required; any exception is printed and swallowed.
     */
    public final void sendBroadcast(Intent intent) {
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
