package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.Serializable;
import java.util.Locale;

/**
 * Keeps a per-adapter config whose name is stored upper-cased. Each getter looks its value up in
 * remote config under adAdapter, the lower-cased name and the field, passing the local field as
 * the first argument.
 */
public final class AdapterConfig implements Serializable {
   public String name;
   private int retryLimit = 3;
   int expireTime;
   int frequencyCap;
   int frequencyTime;

   public AdapterConfig(String name) {
      this.name = name.toUpperCase(Locale.ENGLISH);
   }

   public final int getFrequencyCap() {
      return AdConfigManager.getInt(this.frequencyCap, new String[]{"adAdapter", this.name.toLowerCase(Locale.ENGLISH), "frequencyCap"});
   }

   /**
    * Unlike the cap getter, the frequency time and expire time getters fall back to the local
    * field when the lookup returns a negative value.
    */
   public final int getFrequencyTime() {
      int value = AdConfigManager.getInt(this.frequencyTime, new String[]{"adAdapter", this.name.toLowerCase(Locale.ENGLISH), "frequencyTime"});
      return value < 0 ? this.frequencyTime : value;
   }

   public final int getExpireTime() {
      int value = AdConfigManager.getInt(this.expireTime, new String[]{"adAdapter", this.name.toLowerCase(Locale.ENGLISH), "expireTime"});
      return value < 0 ? this.expireTime : value;
   }

   @Override
   public final String toString() {
      return "name  " + this.name + "liveTime  " + this.getExpireTime() + "frequencyCap  " + this.getFrequencyCap() + "frequencyTime  " + this.getFrequencyTime();
   }
}
