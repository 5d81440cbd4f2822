// Stand-in for the Google Mobile Ads SDK's native AdLoader (no registry serves the SDK, and no ad
// network can be reached here): it fills each request with a plain content ad, or an app-install
// ad when only that listener is set, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Nothing goes over the network here. On the next main-looper turn it fails with code 1 for an
     * empty ad unit or a null request. Otherwise it builds a content ad, and builds an app-install
     * ad only when no content listener is set, whereas the SDK serves whatever its network
     * returns.
     */
    public void loadAd(final AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(builder.adUnitId) || request == null) {
                    if (builder.adListener != null) builder.adListener.onAdFailedToLoad(1);
                } else if (builder.contentListener != null) {
                    builder.contentListener.onContentAdLoaded(new NativeContentAd(builder.adUnitId));
                } else if (builder.appInstallListener != null) {
                    builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(builder.adUnitId));
                } else if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(1);
                }
            }
        });
    }

    public static final class Builder {
        final String adUnitId;
        NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        NativeContentAd.OnContentAdLoadedListener contentListener;
        AdListener adListener;
        NativeAdOptions options;

        /**
         * The context is ignored in this stub.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withAppInstallAdListener(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder withContentAdListener(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are stored but never read here, unlike the SDK, which applies them to the
         * native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
