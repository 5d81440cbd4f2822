// Stand-in for the Google Mobile Ads SDK's PublisherAdRequest (no registry serves the SDK).
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.AdRequest;

/**
 * This class subclasses AdRequest here, whereas in the SDK the two classes are unrelated.
 */
public final class PublisherAdRequest extends AdRequest {
    PublisherAdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder {
        @Override
        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
