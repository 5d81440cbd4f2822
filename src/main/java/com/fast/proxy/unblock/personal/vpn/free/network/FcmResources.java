/*
 * Holds the compiled resource id for one string label used by FCM.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class FcmResources {
    public static final class StringResources {
        public static final int fcm_fallback_notification_channel_label = 2131624025;
    }
}
