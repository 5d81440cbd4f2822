// Stand-in for the Google Mobile Ads SDK's NativeAdOptions (no registry serves the SDK).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    /**
     * The SDK exposes these through getters such as getImageOrientation, not as public fields.
     */
    public final boolean returnUrlsForImageAssets;
    public final int imageOrientation;
    public final int adChoicesPlacement;
    public final VideoOptions videoOptions;

    private NativeAdOptions(Builder builder) {
        returnUrlsForImageAssets = builder.returnUrls;
        imageOrientation = builder.orientation;
        adChoicesPlacement = builder.adChoices;
        videoOptions = builder.videoOptions;
    }

    public static final class Builder {
        boolean returnUrls;
        int orientation;
        int adChoices = 1;
        VideoOptions videoOptions;

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            this.returnUrls = returnUrls;
            return this;
        }

        public Builder setImageOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            this.adChoices = placement;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
