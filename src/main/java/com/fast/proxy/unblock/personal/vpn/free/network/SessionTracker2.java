/*
 * Tracks whether a session is in progress by listening to session start and end events once
 * register is called. Each event cancels any pending end timer. An end event also schedules
 * delayed session-end ad work on the main handler, so a start arriving before that work runs
 * cancels it. Activity starts and focus changes are forwarded as tasks posted to the work handler.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;

public final class SessionTracker2
{
    private static volatile boolean inSession = false;
    private static SessionListener sessionListener;
    private static DelayedTask2 sessionTimer;

    static {
        sessionListener = new SessionListener() {
            @Override
            public final void onEvent(String sessionAction) {
                // Any action other than SESSION_START counts as not in session.
                inSession = "net.acb.diverse.session.SESSION_START".equals(sessionAction);
                if (sessionTimer != null) {
                    sessionTimer.cancel();
                    sessionTimer = null;
                }
                if (!inSession) {
                    sessionTimer = new DelayedTask2();
                    DelayedTask2 delayedTask = sessionTimer;
                    Runnable adEvent = new Runnable() {
                        @Override
                        public final void run() {
                            AdEventTracker.onSessionEnd();
                            AdStatsReporter instance = AdStatsReporter.InstanceHolder.getInstance();
                            ThreadHelper.InstanceHolder.getInstance().workHandler.post(new SessionEndReportTask(instance));
                        }
                    };
                    // If a start event arrives before this task fires, the cancel above drops it,
                    // so a quick end-then-restart reports nothing.
                    delayedTask.schedule(5000L, ThreadHelper.InstanceHolder.getInstance().mainHandler, adEvent);
                }
            }
        };
    }

    public static void register()
    {
        SessionEvents.addListener("net.acb.diverse.session.SESSION_START", sessionListener);
        SessionEvents.addListener("net.acb.diverse.session.SESSION_END", sessionListener);
    }

    public static synchronized void onActivityStart(Activity activity) {
        ThreadHelper.InstanceHolder.getInstance().workHandler.post(new ActivityStartProviderCall(activity));
    }

    public static synchronized void onActivityFocusChanged(Activity activity, boolean inFocus) {
        ThreadHelper.InstanceHolder.getInstance().workHandler.post(new ActivityStopProviderCall(activity, inFocus));
    }

    /**
     * The flag is volatile, so a read from any thread sees the result of the latest event.
     */
    public static boolean isInSession() {
        return inSession;
    }
}
