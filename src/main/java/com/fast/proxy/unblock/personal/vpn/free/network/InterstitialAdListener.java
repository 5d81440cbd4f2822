/*
 * Callback contract for interstitial ad events, each carrying the MediationInterstitialAdapter
 * that raised it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public interface InterstitialAdListener {
   void onAdLoaded(MediationInterstitialAdapter adapter);

   /**
    * The failure reason arrives as a plain int code.
    */
   void onAdFailedToLoad(MediationInterstitialAdapter adapter, int errorCode);

   void onAdOpened(MediationInterstitialAdapter adapter);

   void onAdLeftApplication(MediationInterstitialAdapter adapter);

   void onAdClicked(MediationInterstitialAdapter adapter);

   void onAdClosed(MediationInterstitialAdapter adapter);
}
