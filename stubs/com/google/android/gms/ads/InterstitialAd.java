// Stand-in for the Google Mobile Ads SDK's InterstitialAd (no registry serves the SDK, and no ad
// network can be reached here). loadAd fills every request that names an ad unit with a plain
// ad, on the main looper; show() opens it on the stand-in's AdActivity.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    AdListener listener;
    private boolean loaded;
    private AdRequest request;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-null request with an ad unit set succeeds on the next main-looper turn without a
     * network call. A missing ad unit or request reports ERROR_CODE_INVALID_REQUEST instead.
     */
    public void loadAd(final AdRequest request) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId) || request == null) {
                    if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                InterstitialAd.this.request = request;
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public AdRequest getRequest() {
        return request;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        AdActivity.showing = this;
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
