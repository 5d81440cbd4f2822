/*
 * Tracks whether data-processing consent is in effect across the app's processes, and runs a
 * callback once it is. requestConsent shows the GdprConsent alert and passes the answer to
 * setPermission. setPermission stores the answer in GdprConsent and in the multi-process
 * "optimizer_gdpr" store, and on a decline it broadcasts an intent limited to this package. init
 * fires its ConsentAction at once when consent already holds, and otherwise waits for an ACCEPTED
 * state change. In non-main processes init also listens for the decline broadcast and kills the
 * process. The static flags initialized and granted are shared by these paths.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

public final class ConsentHelper {

    /**
     * Callback that init runs when consent is found to be in effect.
     */
    public interface ConsentAction {
        void onComplete();
    }

    /**
     * Makes init a one-shot per process; later calls return without doing anything.
     */
    private static boolean initialized = false;
    /**
     * Set when init runs the action, so the state listener does not run it a second time; the
     * decline receiver clears it.
     */
    private static boolean granted;

    /**
     * callback may be null; the caller's callback runs before setPermission records the answer.
     */
    public static void requestConsent(Activity activity, GdprConsent.AlertStyle style, String title, final GdprConsent.GdprConsentCallback callback) {
        GdprConsent.showGdprConsentAlert(activity, style, title, new GdprConsent.GdprConsentCallback() {
            @Override
            public final void onDeclined() {
                if (callback != null) {
                    callback.onDeclined();
                }
                setPermission(false);
            }

            @Override
            public final void onAccepted() {
                if (callback != null) {
                    callback.onAccepted();
                }
                setPermission(true);
            }
        });
    }

    public static void init(final ConsentAction action) {
        if (!initialized) {
            initialized = true;
            // Users outside GDPR scope need no consent, so the action runs at once and no receiver
            // or listener is registered.
            boolean gdprUser = GdprConsent.isGdprUser();
            if (!gdprUser) {
                granted = true;
                action.onComplete();
            } else {
                String processName = AppInitApplication.getCurrentProcessName();
                // In the main process with AppVersionHelper's flag on, the stored flag is forced
                // to false, so isPermissionGranted below depends only on GdprConsent's state.
                if (processName.equalsIgnoreCase(AppInitApplication.getAppContext().getPackageName()) && AppVersionHelper.isFlagEnabled()) {
                    MmkvStorage.openMultiProcess(AppInitApplication.getAppContext(), "optimizer_gdpr").putBoolean("PREF_KEY_NEED_TO_GRANT_PERMISSION", false);
                }

                if (isPermissionGranted()) {
                    granted = true;
                    action.onComplete();
                }

                // Secondary processes terminate themselves once data permission is declined.
                if (!AppInitApplication.getCurrentProcessName().equalsIgnoreCase(AppInitApplication.getAppContext().getPackageName())) {
                    AppInitApplication.getAppContext().registerReceiver(new BroadcastReceiver() {
                        @Override
                        public final void onReceive(Context context, Intent intent) {
                            new StringBuilder("onReceive ACTION_DECLINED_DATA_PERMISSION process:").append(AppInitApplication.getCurrentProcessName());
                            granted = false;
                            // granted is cleared at once, and the process is killed one second
                            // later on the main thread.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }, 1000L);
                        }
                    }, new IntentFilter("com.fast.proxy.unblock.personal.vpn.free.network:ACTION_DECLINED_DATA_PERMISSION"));
                }

                // Handles consent given later, for example through requestConsent; the granted
                // check skips the action if the branch above already ran it.
                GdprConsent.addConsentStateListener(new GdprConsent.ConsentStateListener() {
                    @Override
                    public final void onConsentStateChanged(GdprConsent.ConsentState oldState, GdprConsent.ConsentState newState) {
                        if (newState == GdprConsent.ConsentState.ACCEPTED && !granted) {
                            granted = true;
                            action.onComplete();
                        }
                    }
                });
            }
        }
    }

    /**
     * Both stores are written before the broadcast, so receivers and later isPermissionGranted
     * calls see the new answer; only a decline sends the intent that init's receivers turn into a
     * process kill.
     */
    public static void setPermission(boolean accept) {
        GdprConsent.setGranted(accept);
        MmkvStorage.openMultiProcess(AppInitApplication.getAppContext(), "optimizer_gdpr").putBoolean("PREF_KEY_NEED_TO_GRANT_PERMISSION", accept);
        if (!accept) {
            Intent intent = new Intent("com.fast.proxy.unblock.personal.vpn.free.network:ACTION_DECLINED_DATA_PERMISSION");
            intent.setPackage(AppInitApplication.getAppContext().getPackageName());
            AppInitApplication.getAppContext().sendBroadcast(intent);
        }
    }

    /**
     * Any one of three conditions is enough; the stored flag defaults to true when never written,
     * so an empty store counts as granted.
     */
    public static boolean isPermissionGranted() {
        return !GdprConsent.isGdprUser() || GdprConsent.getConsentState() == GdprConsent.ConsentState.ACCEPTED || MmkvStorage.openMultiProcess(AppInitApplication.getAppContext(), "optimizer_gdpr").getBoolean("PREF_KEY_NEED_TO_GRANT_PERMISSION", true);
    }

}
