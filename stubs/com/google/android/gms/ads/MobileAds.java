// Stand-in for the Google Mobile Ads SDK's MobileAds (no registry serves the SDK): it keeps the
// app id and the app-wide mute and volume that the app sets.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static String appId;
    private static boolean muted;
    private static float volume = 1.0f;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static String getApplicationId() {
        return appId;
    }

    public static void setAppMuted(boolean appMuted) {
        muted = appMuted;
    }

    public static boolean isAppMuted() {
        return muted;
    }

    public static void setAppVolume(float appVolume) {
        volume = appVolume;
    }

    public static float getAppVolume() {
        return volume;
    }
}
