/*
 * Tracks app sessions by counting started activities: the first start opens a session, and the
 * stop that brings the count to zero closes it. Opening creates a new sessionId, which
 * EventReporter2 reads, records firstStartTime once, and notifies startListeners. Closing saves
 * the end time and accumulated usage through AppPrefs and notifies endListeners. onActivityStart2
 * and onActivityStop2 are synchronized, so listeners run inside that lock on the caller's thread.
 * context is passed to every AppPrefs call.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class SessionTracker3 {

    private static final String TAG = "AutopolitSessionMgr";

    static final class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final SessionTracker3 instance = new SessionTracker3();
    }

    /**
     * Prevents a second start from opening a new session while one is active.
     */
    private boolean sessionActive = false;

    private long sessionStartTime;
    private int activityCounter;

    /**
     * Set only while zero or negative, so a saved value must be assigned before the first session,
     * or that session overwrites the stored one.
     */
    public long firstStartTime;
    public long sessionEndTime;
    public float totalUsageSeconds;

    String sessionId;
    public Context context;

    public List<SessionStartListener> startListeners = Collections.synchronizedList(new ArrayList<SessionStartListener>());
    public List<SessionEndListener> endListeners = Collections.synchronizedList(new ArrayList<SessionEndListener>());
    private boolean sessionInfoSaved;

    private SessionTracker3() {
    }

    public interface SessionStartListener {
        void onSessionStart();
    }

    public interface SessionEndListener {
        void onSessionEnd();
    }

    private void startSession2() {
        if (sessionActive) {
            Logger4.warn(TAG, "startSession(), duplicated session START!, thread id = " + Thread.currentThread().getId());
        } else {
            Logger4.debugWithTag(TAG, "startSession(), start, thread id = " + Thread.currentThread().getId());

            sessionActive = true;
            sessionStartTime = System.currentTimeMillis();
            sessionId = UUID.randomUUID().toString();

            if (firstStartTime <= 0) {
                firstStartTime = sessionStartTime;
                AppPrefs.setFirstSessionStartTime(context, firstStartTime);
            }
            Logger4.debugWithTag(TAG, "startSession(), notify session start");
            // The lists are synchronized, and iterating over copies lets listeners add or remove
            // listeners during notification.
            List<SessionStartListener> listenerListCopy = new ArrayList<>(startListeners);
            for (SessionStartListener listener : listenerListCopy) {
                listener.onSessionStart();
            }

            Logger4.debugWithTag(TAG, "startSession(), stop, thread id = " + Thread.currentThread().getId());
        }

    }

    private void endSession4() {
        Logger4.debugWithTag(TAG, "endSession(), start, thread id = " + Thread.currentThread().getId());

        activityCounter = 0;
        // saveVersionInfo runs once per instance, on the first session end.
        if (!sessionInfoSaved) {
            AppPrefs.saveVersionInfo(context);
            sessionInfoSaved = true;
        }

        sessionEndTime = System.currentTimeMillis();
        AppPrefs.setLastSessionEndTime(context, sessionEndTime);
        // The division is on long milliseconds, so the duration is truncated to whole seconds
        // before becoming a float; for example, 1999 ms adds 1.0.
        float sessionDuration = (sessionEndTime - sessionStartTime) / 1000;
        // The total accumulates in this field, which starts at 0 unless it is set from outside.
        totalUsageSeconds += sessionDuration;
        AppPrefs.setTotalUsageSeconds(context, totalUsageSeconds);
        Logger4.debugWithTag(TAG, "saveSessionInfo(), totalUsageMillis: " + totalUsageSeconds + ", sessionDuration:" + sessionDuration);
        sessionActive = false;
        Logger4.debugWithTag(TAG, "endSession(), notify session end");

        List<SessionEndListener> listenerListCopy = new ArrayList<>(endListeners);
        for (SessionEndListener listener : listenerListCopy) {
            listener.onSessionEnd();
        }
        Logger4.debugWithTag(TAG, "endSession(), stop, thread id = " + Thread.currentThread().getId());
    }

    public static synchronized SessionTracker3 getInstance() {
        return SingletonHolder.instance;

    }

    public synchronized void onActivityStart2() {
        Logger4.debugWithTag(TAG, "onActivityStart()-start thread id = " + Thread.currentThread().getId());

        // Only the change from 0 to 1 opens a session; nested starts just raise the counter.
        if (activityCounter == 0) {
            startSession2();
        }

        activityCounter++;
        Logger4.debugWithTag(TAG, "onActivityStart()-end, activityCounter = " + activityCounter + ", thread id = " + Thread.currentThread().getId());
    }

    public synchronized void onActivityStop2() {
        Logger4.debugWithTag(TAG, "onActivityStop()-start, activity counter = " + activityCounter + ", thread id = " + Thread.currentThread().getId());
        activityCounter--;

        // An extra stop is clamped to zero and logged. The counter then equals zero, so
        // endSession4 runs again.
        if (activityCounter < 0) {
            activityCounter = 0;
            Logger4.errorWithTag(TAG, "ERROR: activity count < 0 !!!");
        }
        if (activityCounter == 0) {
            // all activities has stopped
            endSession4();
        }

        Logger4.debugWithTag(TAG, "onActivityStop()-end, activityCounter = " + activityCounter + ", thread id = " + Thread.currentThread().getId());
    }
}
