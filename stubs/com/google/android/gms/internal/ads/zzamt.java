/*
 * Registers the given layout and scroll listeners on one view tree observer once zzsc has been
 * called and the view is attached, in either order, and removes them on detach, skipping removal
 * if that observer is no longer alive.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): keeps the layout and scroll listeners registered on the view's tree (the activity's window, when there is one) while the view is attached. */
public class zzamt {
    private final Activity activity;
    private final View view;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener;
    private boolean started;
    private boolean attached;
    private ViewTreeObserver registered;

    public zzamt(Activity activity, View view, ViewTreeObserver.OnGlobalLayoutListener layoutListener, ViewTreeObserver.OnScrollChangedListener scrollListener) {
        this.activity = activity;
        this.view = view;
        this.layoutListener = layoutListener;
        this.scrollListener = scrollListener;
    }

    public void zzsc() {
        started = true;
        if (attached) {
            register();
        }
    }

    public void onAttachedToWindow() {
        attached = true;
        if (started) {
            register();
        }
    }

    public void onDetachedFromWindow() {
        attached = false;
        unregister();
    }

    private void register() {
        if (registered != null) {
            return;
        }
        View root = activity != null && activity.getWindow() != null ? activity.getWindow().getDecorView() : view;
        registered = root.getViewTreeObserver();
        if (layoutListener != null) {
            registered.addOnGlobalLayoutListener(layoutListener);
        }
        if (scrollListener != null) {
            registered.addOnScrollChangedListener(scrollListener);
        }
    }

    private void unregister() {
        if (registered == null) {
            return;
        }
        if (registered.isAlive()) {
            registered.removeOnGlobalLayoutListener(layoutListener);
            registered.removeOnScrollChangedListener(scrollListener);
        }
        registered = null;
    }
}
