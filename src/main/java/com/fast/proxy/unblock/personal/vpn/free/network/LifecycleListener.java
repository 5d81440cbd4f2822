/*
 * Resume, pause and destroy callbacks, plus a nested mutable int holder.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public interface LifecycleListener {
   void onResume();

   void onPause();

   void onDestroy();

   public final class Counter {
      public int count;
   }
}
