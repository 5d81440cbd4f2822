/*
 * Holds the app's content view for a native ad, references to its ad sub-views and the adapter
 * currently bound to it. FillAdTask reads and writes these fields directly, so the content view
 * and sub-views must be set before that task runs. The setters only store references and add
 * nothing to the layout.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

public final class AdContainerView extends FrameLayout {
   /**
    * When true, FillAdTask may add a corner badge, subject to the request's show policy; when
    * false it never adds one.
    */
   public boolean showCorner = true;
   /**
    * The adapter currently shown; FillAdTask unbinds it before storing the next one here.
    */
   protected AdAdapter adData;
   /**
    * In debuggable builds, true makes FillAdTask throw when it is handed an already released
    * adapter.
    */
   boolean strictMode = true;
   protected View contentView;
   protected ViewGroup adChoiceView;
   protected AcbNativeAdIconView adIconView;
   protected AcbNativeAdPrimaryView adPrimaryView;
   protected ViewGroup adArrowView;
   protected View adTitleView;
   protected View adSubTitleView;
   protected View adBodyView;
   protected View adActionView;
   protected ImageView adCornerView;
   /**
    * Rebuilt on every fill from the request's clickable keys, holding only sub-views that were
    * set.
    */
   protected List<View> clickableViews;

   public AdContainerView(Context context) {
      super(context);
   }

   /**
    * Walks the whole subtree depth-first, dropping each click listener and making each view
    * non-clickable; null is ignored.
    */
   public final void clearClickListeners(View view) {
      if (view != null) {
         view.setOnClickListener((OnClickListener)null);
         view.setClickable(false);
         if (view instanceof ViewGroup) {
            for(int i = 0; i < ((ViewGroup)view).getChildCount(); ++i) {
               this.clearClickListeners(((ViewGroup)view).getChildAt(i));
            }
         }

      }
   }

   public final View getAdActionView() {
      return this.adActionView;
   }

   public final ViewGroup getAdArrowView() {
      return this.adArrowView;
   }

   public final View getAdBodyView() {
      return this.adBodyView;
   }

   public final ViewGroup getAdChoiceView() {
      return this.adChoiceView;
   }

   public final View getAdCornerView() {
      return this.adCornerView;
   }

   public final AcbNativeAdIconView getAdIconView() {
      return this.adIconView;
   }

   public final AcbNativeAdPrimaryView getAdPrimaryView() {
      return this.adPrimaryView;
   }

   public final View getAdSubTitleView() {
      return this.adSubTitleView;
   }

   public final View getAdTitleView() {
      return this.adTitleView;
   }

   public final View getContentView() {
      return this.contentView;
   }

   /**
    * A view that already has a parent is only logged, and the previous content view stays; null is
    * accepted and clears it.
    */
   public final void setContentView(View view) {
      if (view != null && view.getParent() != null) {
         Logger2.info("one Container can just one content, and content view shouldn't with parent");
      } else {
         this.contentView = view;
      }

   }

   public final void setAdActionView(View view) {
      this.adActionView = view;
   }

   public final void setAdArrowView(ViewGroup view) {
      this.adArrowView = view;
   }

   public final void setAdBodyView(TextView view) {
      this.adBodyView = view;
   }

   public final void setAdChoiceView(ViewGroup view) {
      this.adChoiceView = view;
   }

   public final void setAdIconView(AcbNativeAdIconView view) {
      this.adIconView = view;
   }

   public final void setAdPrimaryView(AcbNativeAdPrimaryView view) {
      this.adPrimaryView = view;
   }

   public final void setAdSubTitleView(TextView view) {
      this.adSubTitleView = view;
   }

   public final void setAdTitleView(TextView view) {
      this.adTitleView = view;
   }
}
