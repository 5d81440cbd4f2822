// Stand-in for the Google Mobile Ads SDK's NativeAd (no registry serves the SDK): the base of the
// native formats and their image assets. The stand-in's assets are plain solid pictures, one
// colour for icons and logos and another for main images, so a rendered ad shows both.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    static final int ICON_COLOR = 0xFF2E7D32;
    static final int IMAGE_COLOR = 0xFF1565C0;

    /**
     * Unlike the SDK's Image, this one offers no getUri or getScale; only getDrawable.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    static Image solid(final int color) {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(color);
            }
        };
    }

    static List<Image> images() {
        return Collections.singletonList(solid(IMAGE_COLOR));
    }
}
