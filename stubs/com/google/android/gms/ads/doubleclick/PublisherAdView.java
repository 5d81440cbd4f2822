// Stand-in for the Google Mobile Ads SDK's PublisherAdView (no registry serves the SDK, and no ad
// network can be reached here): a plain banner view that fills every request naming an ad unit
// and a size, on the main looper, and counts an impression.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * A plain View here, whereas the SDK's PublisherAdView is a ViewGroup holding the ad's content.
 */
public final class PublisherAdView extends View {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize[] adSizes;
    private AdListener listener;
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public AdSize getAdSize() {
        return adSizes == null || adSizes.length == 0 ? null : adSizes[0];
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final AdRequest request) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Without a listener nothing loads here, whereas the SDK loads the banner anyway;
                // after destroy() nothing loads either.
                if (destroyed || listener == null) return;
                if (TextUtils.isEmpty(adUnitId) || getAdSize() == null || request == null) {
                    listener.onAdFailedToLoad(1);
                    return;
                }
                setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
                setMinimumWidth(getAdSize().getWidth());
                setMinimumHeight(getAdSize().getHeight());
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
