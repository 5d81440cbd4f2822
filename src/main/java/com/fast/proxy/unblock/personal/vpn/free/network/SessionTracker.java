/*
 * Single app-wide session state: a session starts when the first activity starts and ends when the
 * last one stops, as counted by an ActivityLifecycleWatcher installed through start(). Every entry
 * in listeners is told about each session start, and the constructor adds a RegionRefreshListener.
 * stop unregisters the watcher and forces the session to end.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public final class SessionTracker {

    private SessionTracker() {
        // Each session start refreshes the device's country (SIM, network, then the country request).
        listeners.add(new RegionRefreshListener(CountryResolver.getInstance()));
    }

    /**
     * Created when the class loads, which through the constructor also creates CountryResolver's
     * instance.
     */
    private static SessionTracker instance = new SessionTracker();

    public static SessionTracker getInstance() {
        return instance;
    }

    public ArrayList<SessionListener> listeners = new ArrayList<SessionListener>();
    private ArrayList<Object> pendingItems = new ArrayList<Object>();
    private boolean sessionActive = false;
    /**
     * Shared with ActivityLifecycleWatcher, which increments and decrements it directly.
     * endSession resets it to 0.
     */
    int activityCounter;

    public void startSession() {
        // A second start while a session is active is only logged, so listeners hear one start per
        // session.
        if (sessionActive) {
            Logger3.printLog(AppConfig.getContext(), Log.WARN, "startSession(), duplicated session START!, thread id = " + Thread.currentThread().getId());
            return;
        }
        sessionActive = true;
        Logger3.printLog(AppConfig.getContext(), Log.DEBUG, "startSession(), notify session start");
        // Iterates over a copy so a listener can add or remove listeners during the callback
        // without a ConcurrentModificationException.
        for (SessionListener sessionListener : new ArrayList<SessionListener>(listeners)) {
            sessionListener.onSessionStart();
        }
    }

    public synchronized void endSession() {
        // Resetting both the counter and the flag lets the next started activity open a new
        // session.
        this.activityCounter = 0;
        this.sessionActive = false;
        Logger3.printLog(AppConfig.getContext(), Log.DEBUG, "endSession(), notify session end");
        for (Object item : new ArrayList<Object>(pendingItems)) {
        }
    }

    private static ActivityLifecycleWatcher watcher;

    /**
     * Starts counting the app's started activities through an ActivityLifecycleWatcher, once.
     */
    public static synchronized void start() {
        if (watcher == null) {
            watcher = new ActivityLifecycleWatcher(instance);
            AppInitApplication.getInstance().registerActivityLifecycleCallbacks(watcher);
        }
    }

    /**
     * Stops counting and ends the current session.
     */
    public static synchronized void stop(Context context) {
        // The session is ended even when no watcher was registered.
        if (watcher != null) {
            AppInitApplication.getInstance().unregisterActivityLifecycleCallbacks(watcher);
            watcher = null;
        }
        instance.endSession();
    }

    public interface SessionListener {

        void onSessionStart();
    }

}
