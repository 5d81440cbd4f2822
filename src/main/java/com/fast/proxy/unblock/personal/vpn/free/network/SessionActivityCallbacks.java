/*
 * Turns activity start and stop events into app sessions by keeping a persisted count of started
 * activities, skipping any activity that implements SessionExcludedActivity. A start that finds
 * the count at zero and no session running opens a session. It records the start time, bumps the
 * total session count that serves as the session id, logs analytics events, and announces the
 * start by broadcast and by a content URI change. A stop that brings the count to zero ends the
 * session through SessionManager, either at once or after a stored delay; a start in between
 * cancels that pending end.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class SessionActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!(activity instanceof SessionExcludedActivity)) {
            StringBuilder startLog = (new StringBuilder()).append("--------- onActivityStart() start, thread id = ");
            Thread startThread = Thread.currentThread();
            startLog.append(startThread.getId());
            SessionManager sessionObserver = SessionManager.getInstance();
            // a returning activity cancels any pending delayed session end
            sessionObserver.sessionHelper.cancel();
            // A fresh DelayedTask2 replaces the cancelled one so the next stop has a task to
            // schedule on.
            sessionObserver.sessionHelper = new DelayedTask2();
            // Clears the flag set when a delayed end was scheduled, since that end was just
            // cancelled.
            if (sessionObserver.sessionStore.getBoolean("hs.app.session.WAIT_END", false)) {
                sessionObserver.sessionStore.putBoolean("hs.app.session.WAIT_END", false);
            }

            int activityCounter = sessionObserver.sessionStore.getInt("hs.app.session.activity.counter");
            // The check below uses the value read before the increment: going from 0 to 1 opens a
            // session, while going from 1 to 2 does not.
            sessionObserver.sessionStore.putInt("hs.app.session.activity.counter", activityCounter + 1);
            if (activityCounter == 0) {
                // the application comes to the front: start a new session unless one is already running
                if (!sessionObserver.sessionStore.getBoolean("hs.app.session.started", false)) {
                    // Marked before the rest of the work, so a later start in the same session
                    // skips this branch.
                    sessionObserver.sessionStore.putBoolean("hs.app.session.started", true);
                    long currentTimeMillis = System.currentTimeMillis();
                    HsMmkvStorage store = sessionObserver.sessionStore;
                    // The start time is written only when the storage cache does not already hold
                    // this exact value.
                    if (!HsMmkvStorage.cache.isSameValue(store.toKey("hs.app.session.current.start.time"), currentTimeMillis)) {
                        store.putValue("hs.app.session.current.start.time", Long.valueOf(currentTimeMillis));
                    }

                    MmkvStorage sessionStorage = MmkvStorage.openMultiProcess(sessionObserver.context, "framework_session");
                    // This incremented total becomes the session id used in the broadcast and the
                    // URI below.
                    sessionStorage.putInt("hs.app.session.total_session_count", sessionStorage.getInt("hs.app.session.total_session_count") + 1);
                    // Written only while no positive value is stored, so it keeps the first
                    // session's start time.
                    if (sessionStorage.getLong("hs.app.session.first_session_start_time", 0L) <= 0L) {
                        sessionStorage.putLong("hs.app.session.first_session_start_time", currentTimeMillis);
                    }

                    Map<String, String> marketInfo = new HashMap<>();
                    marketInfo.put("CurrentMarket", Market.getCurrentMarket());
                    marketInfo.put("Location", Locale.getDefault().getCountry());
                    Analytics.logEvent("MarketInfo", marketInfo);
                    Map<String, String> openInfo = new HashMap<>();
                    int sessionCount = SessionStats.getTotalSessionCount();
                    // The count includes the session just opened, so the first launch reports 1
                    // and lands in 0-4; a count of 7 gives 5-9 and 100 gives 100+.
                    openInfo.put("UsageCount",
                            sessionCount < 5 ? "0-4"
                            : sessionCount >= 5 && sessionCount < 10 ? "5-9"
                            : sessionCount >= 10 && sessionCount < 50 ? "10-49"
                            : sessionCount >= 50 && sessionCount < 100 ? "50-99" : "100+");
                    int usageSeconds = (int) SessionStats.getTotalUsageSeconds();
                    // The float is truncated first and upper bounds are inclusive: 300.9 seconds
                    // becomes 300 and reports 0-5min, while 301 reports 5-10min.
                    openInfo.put("UsageTime",
                            usageSeconds <= 300 ? "0-5min"
                            : usageSeconds > 300 && usageSeconds <= 600 ? "5-10min"
                            : usageSeconds > 600 && usageSeconds <= 1800 ? "10-30min"
                            : usageSeconds > 1800 && usageSeconds <= 3600 ? "30-60min" : "1hour+");
                    openInfo.put("Firmware", Build.VERSION.RELEASE);
                    long now = System.currentTimeMillis();
                    long firstSessionStart = SessionStats.getFirstSessionStartTime();
                    openInfo.put("UsageDays",
                            String.valueOf(now > firstSessionStart ? now / 86400000L - firstSessionStart / 86400000L + 1L : 0L));
                    Analytics.logEvent("App_Opened", openInfo);
                    long installTime = AppInitApplication.getInstallTime();
                    // An install time of 0 skips the daily activity event.
                    if (installTime != 0L) {
                        long days = (System.currentTimeMillis() - installTime) / 86400000L;
                        // report activity only on the first three days, once per day
                        if (days >= 0L && days <= 2L) {
                            MmkvStorage appStorage = MmkvStorage.openMultiProcess(AppInitApplication.getAppContext(), "framework_session");
                            // The last reported day defaults to -1, so day 0 is reported the first
                            // time. Days 1 and 2 are each sent once, under names such as
                            // lib_app_active_on_day1.
                            if (days > appStorage.getLong("lib_app_active_on_day", -1L)) {
                                AnalyticsHelper.logEvent("lib_app_active_on_day" + days, null);
                                appStorage.putLong("lib_app_active_on_day", days);
                            }
                        }
                    }

                    // Holding SessionManager's lock keeps the enable check and the cached-event
                    // flag consistent with any other code that synchronizes on it.
                    synchronized (sessionObserver.lock) {
                        // Events are on by default. When they are off, nothing is sent and
                        // cached.event records that this start went unannounced.
                        if (sessionObserver.sessionStore.getBoolean("hs.app.session.event.enable", true)) {
                            Intent intent = new Intent("hs.app.session.SESSION_START");
                            intent.setPackage(sessionObserver.context.getPackageName());
                            intent.putExtra("hs.app.session.SESSION_ID",
                                    MmkvStorage.openMultiProcess(sessionObserver.context, "framework_session").getInt("hs.app.session.total_session_count"));
                            sessionObserver.sendSessionIntent(intent);
                            // The diverse-session broadcast is sent unless the config flag is
                            // true; the flag defaults to false.
                            if (!ConfigHelper.getBoolean(false, new String[]{"libCommons", "DiverseSession", "AppManageDiverseSession"})) {
                                Intent diverseIntent = new Intent("net.acb.diverse.session.SESSION_START");
                                diverseIntent.setPackage(sessionObserver.context.getPackageName());
                                sessionObserver.sendBroadcast(diverseIntent);
                            }

                            // The session id is appended as the last path segment of the start
                            // URI, where SessionEventWatcher reads it.
                            sessionObserver.context.getContentResolver()
                                    .notifyChange(SessionUris.startUri(sessionObserver.context).buildUpon()
                                    .appendEncodedPath(String.valueOf(MmkvStorage.openMultiProcess(sessionObserver.context, "framework_session")
                                    .getInt("hs.app.session.total_session_count"))).build(), null);
                            sessionObserver.sessionStore.putBoolean("hs.app.session.cached.event", false);
                        } else {
                            sessionObserver.sessionStore.putBoolean("hs.app.session.cached.event", true);
                        }
                    }
                }
            }
        }

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (!(activity instanceof SessionExcludedActivity)) {
            StringBuilder stopLog = (new StringBuilder()).append("--------- onActivityStop() start, thread id = ");
            Thread stopThread = Thread.currentThread();
            stopLog.append(stopThread.getId());
            SessionManager sessionObserver = SessionManager.getInstance();
            int activityCounter = sessionObserver.sessionStore.getInt("hs.app.session.activity.counter");
            StringBuilder counterLog = (new StringBuilder()).append("onActivityStop(), start, activity counter = ").append(activityCounter).append(", thread id = ");
            Thread currentThread = Thread.currentThread();
            counterLog.append(currentThread.getId());
            --activityCounter;
            // Clamped because a negative count would make the next start see a nonzero value and
            // skip opening a session.
            if (activityCounter < 0) {
                activityCounter = 0;
            }

            sessionObserver.sessionStore.putInt("hs.app.session.activity.counter", activityCounter);
            if (activityCounter == 0) {
                long delay = sessionObserver.sessionStore.getLong("hs.app.session.event.end.delay", -1L);
                // A missing or non-positive delay ends the session immediately.
                if (delay <= 0L) {
                    sessionObserver.endSession2();
                } else {
                    HsMmkvStorage mmkv = sessionObserver.sessionStore;
                    String key = mmkv.toKey("hs.app.session.event.end.delay");
                    // Drops the cached copy of the delay key; the delay value itself was already
                    // read above.
                    HsMmkvStorage.cache.remove(key);
                    // WAIT_END marks a pending end, which onActivityStarted clears when it cancels
                    // the task.
                    sessionObserver.sessionStore.putBoolean("hs.app.session.WAIT_END", true);
                    DelayedTask2 sessionHelper = sessionObserver.sessionHelper;
                    SessionEndTask sessionEndTask = new SessionEndTask(sessionObserver);
                    // SessionEndTask runs on the main thread after the delay, unless a start
                    // cancels this DelayedTask2 first.
                    sessionHelper.schedule(delay, new Handler(Looper.getMainLooper()), sessionEndTask);
                }
            }

            StringBuilder endLog = (new StringBuilder()).append("onActivityStop(), end, activityCounter = ").append(activityCounter).append(", thread id = ");
            Thread endThread = Thread.currentThread();
            endLog.append(endThread.getId());
            currentThread = Thread.currentThread();
            endLog = (new StringBuilder()).append("--------- onActivityStop() end, thread id = ").append(currentThread.getId());
        }
    }
}
