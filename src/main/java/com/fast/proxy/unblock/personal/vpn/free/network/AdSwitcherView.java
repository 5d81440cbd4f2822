/*
 * ViewSwitcher that hosts an ad. It creates a zzald set up with the unit id and extra string, and
 * a zzamt wired to the given layout and scroll listeners; AdContainer passes itself for both.
 * Attach and detach are forwarded to the zzamt, touch events are passed to the zzald while
 * isInterceptEnabled is true but never intercepted, and removeAllViews destroys any ResumableView
 * children it detaches.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ViewSwitcher;

import com.google.android.gms.internal.ads.zzald;
import com.google.android.gms.internal.ads.zzamt;

import java.util.ArrayList;
import java.util.List;

final public class AdSwitcherView extends ViewSwitcher {
    final zzald adWebView;
    final zzamt adOverlay;
    boolean isInterceptEnabled;

    public AdSwitcherView(Context context, String adUnitId, String extra, ViewTreeObserver.OnGlobalLayoutListener layoutListener, ViewTreeObserver.OnScrollChangedListener scrollListener) {
        super(context);
        this.adWebView = new zzald(context);
        this.adWebView.setAdUnitId(adUnitId);
        this.adWebView.zzda(extra);
        this.isInterceptEnabled = true;
        // The zzamt receives the Activity only when the context is one; any other context gives it
        // null.
        if (context instanceof Activity) {
            this.adOverlay = new zzamt((Activity) context, this, layoutListener, scrollListener);
        } else {
            this.adOverlay = new zzamt(null, this, layoutListener, scrollListener);
        }
        // zzsc runs once, at the end of construction, after both helpers exist.
        this.adOverlay.zzsc();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.adOverlay != null) {
            this.adOverlay.onAttachedToWindow();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.adOverlay != null) {
            this.adOverlay.onDetachedFromWindow();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.isInterceptEnabled) {
            this.adWebView.zze(motionEvent);
        }
        // Returning false leaves every event to the children; the zzald only observes it.
        return false;
    }

    @Override
    public final void removeAllViews() {
        int destroyIndex = 0;
        List<ResumableView> resumableViews = new ArrayList<>();
        // Children must be collected before super.removeAllViews, since afterwards getChildAt has
        // nothing to return.
        for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
            View child = getChildAt(childIndex);
            if (child != null && (child instanceof ResumableView)) {
                resumableViews.add((ResumableView) child);
            }
        }
        super.removeAllViews();
        ArrayList resumableViewList = (ArrayList) resumableViews;
        int size = resumableViewList.size();
        // Destroy runs only after the views are detached, in their original child order.
        while (destroyIndex < size) {
            Object resumableView = resumableViewList.get(destroyIndex);
            destroyIndex++;
            ((ResumableView) resumableView).destroy();
        }
    }
}
