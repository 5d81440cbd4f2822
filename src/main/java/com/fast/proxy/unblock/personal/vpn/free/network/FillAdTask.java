/*
 * Binds an ad adapter into an AdContainerView. It detaches the container's content view, unbinds
 * any adapter shown before and stores the new one. It then picks the clickable sub-views from the
 * request extras. Finally it rebuilds the container's children: an optional corner badge, then the
 * content view wrapped by the adapter.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FillAdTask implements Runnable {
   final AdContainerView container;
   final AdAdapter adapter;
   /**
    * Always false here, so a missing content view is always reported; the flag is also passed to
    * registerView2.
    */
   final boolean silent;
   final String tag;

   public FillAdTask(AdContainerView container, AdAdapter adapter, String tag) {
      this.container = container;
      this.adapter = adapter;
      this.silent = false;
      this.tag = tag;
   }

   @Override
   public final void run() {
      String traceId = FirebaseTraceManager.startTrace("fillNativeAd");

      try {
         // Debuggable builds with a strict container reject a released adapter, using its destroy
         // trace as the cause; other builds carry on.
         if (Logger2.isDebuggable() && this.adapter.released && this.container.strictMode) {
            throw new RuntimeException(this.adapter.getVendor().name + " has released", this.adapter.destroyTrace);
         }

         // With no content view nothing is shown: the failure is logged with the request's params,
         // and the container is left untouched.
         if (this.container.contentView == null) {
            Logger2.info("fill ad need content view");
            if (!this.silent) {
               Map<String, String> params = AdEventTracker.buildParams(this.adapter.getRequest());
               params.put("reason", "appContentView is empty");
               AdEventTracker.logEvent("ad_show_failed", params, 1);
               return;
            }

            return;
         }

         // Detached first so that wrapView and addView below get a view without a parent.
         if (this.container.contentView.getParent() != null && this.container.contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup)this.container.contentView.getParent()).removeView(this.container.contentView);
         }

         // The old adapter is unbound and every listener in the content tree is cleared before the
         // new adapter replaces it.
         if (this.container.adData != null) {
            this.container.adData.unbind();
            this.container.clearClickListeners(this.container.contentView);
         }

         this.container.adData = this.adapter;
         Map clickableConfig = MapUtils.getMap(this.container.adData.getRequest().extras, "clickableViews");
         List<String> keys = new ArrayList<>();
         // A non-empty clickableViews map in the request extras overrides the adapter's default
         // keys. If "all" is true, all seven keys are used, including content. Otherwise each of
         // the other six is used unless set to false, and content is left out. Example: {title:
         // false} gives image, icon, body, subtitle and callToAction.
         if (clickableConfig != null && clickableConfig.size() > 0) {
            if (MapUtils.getBoolean(this.container.adData.getRequest().extras, false, new String[]{"clickableViews", "all"})) {
               keys.add("image");
               keys.add("icon");
               keys.add("title");
               keys.add("body");
               keys.add("subtitle");
               keys.add("callToAction");
               keys.add("content");
            } else {
               if (MapUtils.getBoolean(this.container.adData.getRequest().extras, true, new String[]{"clickableViews", "image"})) {
                  keys.add("image");
               }

               if (MapUtils.getBoolean(this.container.adData.getRequest().extras, true, new String[]{"clickableViews", "icon"})) {
                  keys.add("icon");
               }

               if (MapUtils.getBoolean(this.container.adData.getRequest().extras, true, new String[]{"clickableViews", "title"})) {
                  keys.add("title");
               }

               if (MapUtils.getBoolean(this.container.adData.getRequest().extras, true, new String[]{"clickableViews", "body"})) {
                  keys.add("body");
               }

               if (MapUtils.getBoolean(this.container.adData.getRequest().extras, true, new String[]{"clickableViews", "subtitle"})) {
                  keys.add("subtitle");
               }

               if (MapUtils.getBoolean(this.container.adData.getRequest().extras, true, new String[]{"clickableViews", "callToAction"})) {
                  keys.add("callToAction");
               }
            }
         } else {
            keys = AdAdapter.getDefaultKeys();
         }

         this.container.clickableViews = new ArrayList<>();
         Iterator<String> iterator = keys.iterator();

         // The labelled continue restarts the inner loop with the next key; the loop ends only
         // through the return once the keys run out.
         keyLoop:
         while(true) {
            while(true) {
               if (!iterator.hasNext()) {
                  // Clearing all children drops the previous badge and wrapped content before new
                  // ones are added.
                  this.container.removeAllViews();
                  if (this.container.showCorner) {
                     // A policy whose mode is not POLICY shows the badge only for ALLSHOW. With no
                     // policy, or in POLICY mode, the badge shows only if the adapter is ready.
                     // The badge view is created once and reused on later fills.
                     if (this.container.adData.getRequest().adHolder.policy != null && this.container.adData.getRequest().adHolder.policy.showMode != AdPolicy.ShowMode.POLICY) {
                        if (this.container.adData.getRequest().adHolder.policy.showMode == AdPolicy.ShowMode.ALLSHOW) {
                           if (this.container.adCornerView == null) {
                              this.container.adCornerView = new ImageView(this.container.getContext());
                              this.container.adCornerView.setImageResource(R.drawable.lib_adcorner_lefttop);
                           }

                           this.container.addView(this.container.adCornerView, -2, -2);
                           FrameLayout.LayoutParams cornerParams = (FrameLayout.LayoutParams)this.container.adCornerView.getLayoutParams();
                           cornerParams.gravity = 51;
                           this.container.adCornerView.setLayoutParams(cornerParams);
                        }
                     } else if (this.container.adData.isReady()) {
                        if (this.container.adCornerView == null) {
                           this.container.adCornerView = new ImageView(this.container.getContext());
                           this.container.adCornerView.setImageResource(R.drawable.lib_adcorner_lefttop);
                        }

                        this.container.addView(this.container.adCornerView, -2, -2);
                        FrameLayout.LayoutParams cornerParams = (FrameLayout.LayoutParams)this.container.adCornerView.getLayoutParams();
                        cornerParams.gravity = 51;
                        this.container.adCornerView.setLayoutParams(cornerParams);
                     }
                  }

                  this.container.adData.registerView2(this.container, this.container.clickableViews, this.silent, this.tag);
                  ViewGroup.LayoutParams contentParams = this.container.contentView.getLayoutParams();
                  // Keeps the content's own width and height when it has layout params, otherwise
                  // uses -2 for both.
                  this.container.addView(this.container.adData.wrapView(this.container, this.container.getContext(), this.container.contentView), contentParams == null ? -2 : contentParams.width, contentParams == null ? -2 : contentParams.height);
                  // The badge was added before the content, so it is raised to draw above it.
                  if (this.container.adCornerView != null) {
                     this.container.adCornerView.bringToFront();
                  }

                  return;
               }

               String key = (String)iterator.next();
               // "content" maps to the content view, which is non-null after the earlier check.
               // "image" maps to adPrimaryView and "icon" to adIconView. Other keys map to the
               // view of the same name, and a key whose view is null is skipped.
               if (!"content".equals(key) || this.container.contentView == null) {
                  if ("image".equals(key) && this.container.adPrimaryView != null) {
                     this.container.clickableViews.add(this.container.adPrimaryView);
                     continue keyLoop;
                  }

                  if ("title".equals(key) && this.container.adTitleView != null) {
                     this.container.clickableViews.add(this.container.adTitleView);
                     continue keyLoop;
                  }

                  if ("subtitle".equals(key) && this.container.adSubTitleView != null) {
                     this.container.clickableViews.add(this.container.adSubTitleView);
                     continue keyLoop;
                  }

                  if ("body".equals(key) && this.container.adBodyView != null) {
                     this.container.clickableViews.add(this.container.adBodyView);
                     continue keyLoop;
                  }

                  if (!"icon".equals(key) || this.container.adIconView == null) {
                     if ("callToAction".equals(key) && this.container.adActionView != null) {
                        this.container.clickableViews.add(this.container.adActionView);
                     }
                     continue keyLoop;
                  }

                  this.container.clickableViews.add(this.container.adIconView);
                  continue keyLoop;
               }

               this.container.clickableViews.add(this.container.contentView);
            }
         }
      } finally {
         // Runs on every exit, including the early returns and exceptions, so the trace started at
         // the top is always ended.
         FirebaseTraceManager.endTrace(traceId);
      }
   }
}
