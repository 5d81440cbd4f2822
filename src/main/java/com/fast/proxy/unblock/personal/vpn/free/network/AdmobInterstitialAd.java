/*
 * Adapts a Google Mobile Ads interstitial to the InterstitialAd base. The constructor attaches a
 * listener that turns the SDK's opened, impression, left-application and closed callbacks into the
 * base class's shown, impression, click and closed hooks. display shows the ad only when the SDK
 * reports it loaded. recycle detaches the listener and drops the SDK object, after which display
 * does nothing.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * admob的插页类
 */
public final class AdmobInterstitialAd extends InterstitialAd {

    protected com.google.android.gms.ads.InterstitialAd interstitialAd;

    public AdmobInterstitialAd(AdConfig adConfig, com.google.android.gms.ads.InterstitialAd interstitialAd) {
        super(adConfig);
        this.interstitialAd = interstitialAd;

        // adListener is already set here because field initializers run before the constructor
        // body.
        this.interstitialAd.setAdListener(this.adListener);
    }

    @Override
    public final void display() {
        com.google.android.gms.ads.InterstitialAd ad = this.interstitialAd;
        Logger2.infoWithTag("AcbAdmobInterstitialAd", "show(), interstitialAd = " + ad);
        if (ad != null) {
            Logger2.infoWithTag("AcbAdmobInterstitialAd", "showAd(), interstitialAd.isLoaded() = " + ad.isLoaded());
            if(ad.isLoaded()) {
                // Passes the inherited loaded field to setMuted just before showing.
                GoogleAdInitializer.setMuted(loaded);
                ad.show();
            }
        }
    }

    @Override
    public final void recycle() {
        super.recycle();

        if (this.interstitialAd != null) {
            this.interstitialAd.setAdListener(null);
            this.adListener = null;
            this.interstitialAd = null;
        }
    }

    private com.google.android.gms.ads.AdListener adListener  = new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdClosed() {
            Logger2.infoWithTag("AcbAdmobInterstitialAd","onAdClosed(), user close the Ad");

            onAdClosed2();
        }

        @Override
        public void onAdImpression() {
            reportImpression();
        }

        @Override
        public void onAdLeftApplication() {
            // Leaving the app through the ad is counted as a click.
            Logger2.infoWithTag("AcbAdmobInterstitialAd","onAdLeftApplication(), user click the Ad");

            handleClick();
        }

        @Override
        public void onAdOpened() {
            Logger2.infoWithTag("AcbAdmobInterstitialAd","onAdOpened(), Ad display");

            notifyShown();
        }
    };
}
