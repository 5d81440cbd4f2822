/*
 * A task run on the handler that delivers fetched ads to its AdLoader2 and ends the load once no
 * ads remain owed.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.List;

final class AddAdsTask implements Runnable {
  final List<LoadedAd> ads;

  final AdLoader2 owner;

   AddAdsTask(AdLoader2 owner, List<LoadedAd> ads) {
    this.owner = owner;
    this.ads = ads;
  }

  @Override
  public final void run() {

    owner.onAdsLoaded(ads);
    
    if (owner.adCount <= 0) {
      owner.finishLoad(null);
    }
  }
}
