/*
 * Callback contract for banner ad events; each method receives the MediationBannerAdapter that
 * raised the event.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

public interface BannerAdListener {
   void onAdLoaded(MediationBannerAdapter adapter);

   /**
    * The failure is reported as a bare int code rather than an error object.
    */
   void onAdFailedToLoad(MediationBannerAdapter adapter, int errorCode);

   void onAdOpened(MediationBannerAdapter adapter);

   void onAdClicked(MediationBannerAdapter adapter);

   void onAdLeftApplication(MediationBannerAdapter adapter);

   void onAdClosed(MediationBannerAdapter adapter);

   /**
    * Carries a named custom event with a string payload, beyond the fixed lifecycle callbacks.
    */
   void onCustomEvent(MediationBannerAdapter adapter, String name, String data);
}
