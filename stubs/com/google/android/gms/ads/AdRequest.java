// Stand-in for the Google Mobile Ads SDK's AdRequest (no registry serves the SDK): the request's
// content URL, network extras and test devices, as the app's adapters build them.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    public final String contentUrl;
    public final Map<Class<?>, Bundle> networkExtras;
    public final List<String> testDevices;

    protected AdRequest(Builder builder) {
        contentUrl = builder.contentUrl;
        networkExtras = builder.networkExtras;
        testDevices = builder.testDevices;
    }

    public static class Builder {
        String contentUrl;
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        final List<String> testDevices = new ArrayList<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder setContentUrl(String url) {
            contentUrl = url;
            return this;
        }

        /**
         * The id is only recorded here, whereas the SDK serves test ads to a listed device.
         */
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
