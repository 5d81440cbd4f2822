/*
 * Public-field holder for a native ad's text, images, rating, store and views, with flags for
 * overriding impression recording and click handling.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;
import android.view.View;

import java.util.List;

@KeepAnnotation
public class NativeAdAssets {
   public String advertiser;
   public String headline;
   public List<NativeAdTypes.Image> images;
   public String body;
   public NativeAdTypes.Image icon;
   public String price;
   /**
    * Boxed Double, so the rating can be null when none is set, unlike NativeContentAd's primitive
    * field.
    */
   public Double starRating;
   public String store;
   public String callToAction;
   public boolean overrideImpressionRecording;
   public boolean overrideClickHandling;
   public View mediaView;
   public boolean hasVideoContent;
   public Object extraData;
   public View adChoicesContent;
   public AdMedia logo;
   public Bundle extras = new Bundle();

   /**
    * Empty hook; subclasses override it to react when a view is attached.
    */
   public void onViewAttached(View view) {
   }
}
