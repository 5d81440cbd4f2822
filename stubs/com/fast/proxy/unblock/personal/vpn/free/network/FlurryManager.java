package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK behind FlurryProvider. Flurry is an outside service that no
 * registry serves; this keeps the session state and writes sessions and events to the log.
 */
public final class FlurryManager {
    private static FlurryManager instance;
    private boolean inSession;

    public static synchronized FlurryManager getInstance(Context context) {
        if (instance == null) {
            instance = new FlurryManager();
        }
        return instance;
    }

    public synchronized void startSession() {
        if (!inSession) {
            inSession = true;
            Log.i("Flurry", "session start");
        }
    }

    public synchronized void stopSession() {
        if (inSession) {
            inSession = false;
            Log.i("Flurry", "session end");
        }
    }

    public void logEvent(String eventName, Map<String, Object> params) {
        Log.i("Flurry", eventName + (params == null ? "" : " " + params));
    }
}
