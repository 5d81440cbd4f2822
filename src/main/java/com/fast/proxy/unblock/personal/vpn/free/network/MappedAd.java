/*
 * Base holder for a mapped native ad: public click-override, image and media-view fields, plus
 * protected extras, view and two one-way lifecycle flags.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;
import android.view.View;

@KeepAnnotation
public class MappedAd {
   public boolean overrideClickHandling;
   protected boolean initialized;
   /**
    * Starts as an empty Bundle, so getExtras returns non-null unless a subclass reassigns this
    * protected field.
    */
   protected Bundle extras = new Bundle();
   protected View view;
   protected boolean destroyed;
   public AdMedia image;
   public View mediaView;

   public final boolean isDestroyed() {
      return this.destroyed;
   }

   public final Bundle getExtras() {
      return this.extras;
   }

   public final View getView() {
      return this.view;
   }

   /**
    * No method in this class clears destroyed or initialized; once set they stay true.
    */
   public final void markDestroyed() {
      this.destroyed = true;
   }

   public final boolean isInitialized() {
      return this.initialized;
   }

   public final void initialize() {
      this.initialized = true;
   }

   /**
    * The body is empty, so callers get no effect unless a subclass overrides it.
    */
   @Deprecated
   public void onViewAttached(View view) {
   }
}
