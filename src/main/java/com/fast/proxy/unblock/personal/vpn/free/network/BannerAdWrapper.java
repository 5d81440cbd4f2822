/*
 * Wraps a Google Mobile Ads publisher banner view as an ExpressAd, sending its impression callback
 * to reportImpression and counting an opened ad as a click. createAdView returns that same view
 * whatever context is passed. recycle tears the view down on the main thread.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.view.View;

/**
 * 横幅广告的包装类
 */
public final class BannerAdWrapper extends ExpressAd {

    private com.google.android.gms.ads.doubleclick.PublisherAdView bannerAd;

    public BannerAdWrapper(AdConfig config, com.google.android.gms.ads.doubleclick.PublisherAdView bannerAd) {
        super(config);
        this.bannerAd = bannerAd;

        // add listener
        this.bannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdImpression() {
                reportImpression();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                handleClick();
            }
        });
    }

    @Override
    public final void recycle() {
        super.recycle();

        // Teardown is posted to the main handler, so createAdView can still return the view until
        // this runnable clears bannerAd, and returns null after that.
        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    try {
                        bannerAd.setAdListener(null);
                        bannerAd.destroy();
                    } catch (Exception e) {
                        try {
                            CrashReporter.getInstance().report(e);
                        } catch (Throwable ignored) {
                        }
                    }
                    bannerAd = null;
                }
            }
        });
    }

    @Override
    public final View createAdView(Context context) {

        if (bannerAd != null) return bannerAd;

        return null;
    }
}
