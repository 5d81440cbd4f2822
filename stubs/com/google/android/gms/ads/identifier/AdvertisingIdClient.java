package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Google Play services' advertising ID client (play-services-ads-identifier, not on
 * the registries). The host has no Play services, so, as the real client does there, the lookup
 * fails and callers fall back to their own ID.
 */
public final class AdvertisingIdClient {
    private final Context context;

    public AdvertisingIdClient(Context context) {
        this.context = context;
    }

    public Info getInfo() throws IOException {
        return getAdvertisingIdInfo(context);
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services not available");
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Always false here; the SDK's Info reports the device's limit-ad-tracking setting.
         */
        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }
}
