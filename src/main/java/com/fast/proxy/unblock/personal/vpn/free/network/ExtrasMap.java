/*
 * Lookup-only wrapper over a private HashMap from string keys to objects.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;

@Deprecated
public final class ExtrasMap implements AdExtras {
   private final HashMap<String, Object> values = new HashMap<>();

   /**
    * Returns null when the key is absent.
    */
   public final Object get(String key) {
      return this.values.get(key);
   }
}
