/*
 * Counts the app's started activities and turns that count into session boundaries on a
 * SessionTracker: the first start opens a session and the last stop closes it. The counter lives
 * on the tracker, so this watcher and SessionTracker.endSession share it, and endSession also
 * resets it to 0.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public final class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    final SessionTracker tracker;

    public ActivityLifecycleWatcher(SessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SessionTracker sessionTracker = tracker;
        Logger3.printLog(AppConfig.getContext(), Log.DEBUG, "onActivityStart()-start thread id = " + Thread.currentThread().getId());

        // Only the change from 0 to 1 starts a session. startSession itself also ignores a second
        // start while a session is active.
        if (sessionTracker.activityCounter == 0) {
            sessionTracker.startSession();
        }
        sessionTracker.activityCounter++;
        Logger3.printLog(AppConfig.getContext(), Log.DEBUG, "onActivityStart()-end, activityCounter = " + sessionTracker.activityCounter + ", thread id = " + Thread.currentThread().getId());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SessionTracker sessionTracker = tracker;
        sessionTracker.activityCounter--;

        // A stop without a matching start would push the count below zero. The count is clamped to
        // 0 and logged, and the check below then ends the session.
        if (sessionTracker.activityCounter < 0) {
            sessionTracker.activityCounter = 0;
            Logger3.printLog(AppConfig.getContext(), Log.ERROR, "ERROR: activity count < 0 !!!");
        }

        if (sessionTracker.activityCounter == 0) {
            sessionTracker.endSession();
        }
    }
}
