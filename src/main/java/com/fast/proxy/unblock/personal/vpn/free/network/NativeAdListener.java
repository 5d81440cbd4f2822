/*
 * Callback contract for native ad events, each carrying the MediationNativeAdapter that raised it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

public interface NativeAdListener {
   /**
    * There are two onAdLoaded overloads: this one delivers a NativeAdAssets field holder, the next
    * a MappedAd instance.
    */
   void onAdLoaded(MediationNativeAdapter adapter, NativeAdAssets assets);

   void onAdLoaded(MediationNativeAdapter adapter, MappedAd ad);

   void onAdFailedToLoad(MediationNativeAdapter adapter, int errorCode);

   void onAdOpened(MediationNativeAdapter adapter);

   void onAdEvent(MediationNativeAdapter adapter, CustomNativeAd ad);

   /**
    * This overload adds a string value to the custom native ad event.
    */
   void onAdEvent(MediationNativeAdapter adapter, CustomNativeAd ad, String value);

   void onAdClosed(MediationNativeAdapter adapter);

   void onAdLeftApplication(MediationNativeAdapter adapter);

   void onAdImpression(MediationNativeAdapter adapter);

   void onAdClicked(MediationNativeAdapter adapter);
}
