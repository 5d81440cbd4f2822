// Stand-in for the Google Mobile Ads SDK's MobileAds (no registry serves the SDK): it takes the
// app id and the app-wide mute and volume that the app sets, which nothing here reads back. Its
// initialize registers the SDK's debug-log receiver (DebugLogReceiver, whose only constructor for
// others takes the SDK's marker byte) for DEBUG_LOG_ACTION, a name of this stand-in's own: a
// broadcast of it makes the receiver re-read the device's developer setting (AdDebugLogUpdater).
package com.google.android.gms.ads;

import android.content.Context;
import android.content.IntentFilter;

import com.fast.proxy.unblock.personal.vpn.free.network.DebugLogReceiver;

public final class MobileAds {
    private static DebugLogReceiver debugLogReceiver;

    public static final String DEBUG_LOG_ACTION = "com.google.android.gms.ads.stub.UPDATE_DEBUG_LOG";

    private MobileAds() {
    }

    /**
     * Only the first call does anything here, and the application id is ignored, unlike the SDK,
     * which starts up with it.
     */
    public static void initialize(Context context, String applicationId) {
        if (debugLogReceiver == null) {
            debugLogReceiver = new DebugLogReceiver((byte) 0);
            context.getApplicationContext().registerReceiver(debugLogReceiver, new IntentFilter(DEBUG_LOG_ACTION));
        }
    }

    public static void setAppMuted(boolean appMuted) {
    }

    public static void setAppVolume(float appVolume) {
    }
}
