/*
 * Holds the lazily made singleton with its event bus, records when init asked for the push token,
 * reads the cached token from the multi-process store framework_push, and sends push events as
 * broadcasts limited to this package.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.Intent;

/**
 * The commons framework (push token and the event bus it posts on), started by AppInitApplication
 * in the main process. Push messages go to the app's receivers as framework broadcasts.
 */
public final class CommonsInit {
    /**
     * When the push token was requested (ms); the token refresh reports the time since.
     */
    public static long tokenRequestStart;
    private static CommonsInit instance;
    public final MainThreadBus eventBus = MainThreadBus.getInstance();

    public static synchronized CommonsInit getInstance() {
        // The method is synchronized, so threads racing on the first call still share one
        // instance.
        if (instance == null) {
            instance = new CommonsInit();
        }
        return instance;
    }

    public static void init() {
        getInstance();
        // Each init call restarts the measurement, overwriting any earlier start time.
        tokenRequestStart = System.currentTimeMillis();
    }

    public static String getCachedToken() {
        // Null when no token has been stored under that key.
        return MmkvStorage.openMultiProcess(AppInitApplication.getAppContext(), "framework_push").getString("hs.app.push.device_token", null);
    }

    /**
     * Tells the push store's observers, in every process, that the token state was written.
     */
    public void persistState() {
        MmkvStorage.openMultiProcess(AppInitApplication.getAppContext(), "framework_push").notifyChange2("hs.app.push.device_token");
    }

    public static void dispatchPushMessage(Intent intent) {
        sendPushBroadcast(intent.setAction("hs.app.push.MESSAGE_RECEIVED"));
    }

    public static void notifyMessagesDeleted() {
        sendPushBroadcast(new Intent("hs.app.push.MESSAGES_DELETED"));
    }

    private static void sendPushBroadcast(Intent intent) {
        Context context = AppInitApplication.getAppContext();
        // Limiting the broadcast to this package, and requiring receivers to hold the framework
        // permission, keeps push messages from reaching other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent, FrameworkSecurity.getFrameworkPermission(context));
    }
}
