/*
 * Wraps a Runnable so that invoking it runs the action only while the zzajh flag zzcoc is false.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.android.gms.internal.ads.zzajh;
import com.google.android.gms.internal.ads.zzakk;

final class ConditionalRunnable implements NoArgCallback {
   private final zzajh state;
   private final Runnable action;

   ConditionalRunnable(zzajh state, Runnable action) {
      this.state = state;
      this.action = action;
   }

   @Override
   public final void invoke() {
      // When zzcoc is true the call does nothing; otherwise AdsServices.prepare() runs first and
      // the action is then passed to zzakk.zzd.
      if (!this.state.zzcoc) {
         AdsServices.prepare();
         zzakk.zzd(this.action);
      }

   }
}
