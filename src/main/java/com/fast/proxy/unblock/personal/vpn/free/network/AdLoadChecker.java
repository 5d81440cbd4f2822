/*
 * Asks a content provider whether an ad for this adapter config may load, sending the config
 * serialized under "adapterconfig".
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Bundle;

import net.vallara.ads.base.FrequencyCapProvider;

public final class AdLoadChecker {
   public static boolean canLoadAd(Context context, AdapterConfig config) {
      Bundle extras = new Bundle();
      extras.putSerializable("adapterconfig", config);
      Bundle result = ProviderCaller.callProvider(context, FrequencyCapProvider.q(context), "canLoadAdAndRecordLoadingAd", extras);
      // A null reply or a missing flag both count as not allowed.
      return result != null && result.getBoolean("CanLoadAd");
   }
}
