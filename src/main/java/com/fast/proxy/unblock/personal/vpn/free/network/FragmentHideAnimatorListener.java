/*
 * Once the animator ends, tells the container that the view's transition is over, detaches this
 * listener from the animator, and then sets the fragment's m view to GONE if it is non-null.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 监听器Wrapper
 */
final class FragmentHideAnimatorListener extends AnimatorListenerAdapter {
    final cd outer;
    final ViewGroup container;
    final View view;
    final bx fragment;

    /**
     * All four references are stored as given, and none is checked for null here.
     */
    FragmentHideAnimatorListener(cd outer, ViewGroup container, View view, bx fragment) {
        this.outer = outer;
        this.container = container;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Unlike the other wrapper, this one has no null check on container.
        container.endViewTransition(view);
        // Removed so a reused animator does not call this listener again.
        animation.removeListener(this);
        // m is read when the animation ends, not when the listener is built, so a value assigned
        // to it in the meantime is the one hidden.
        if (fragment.m != null) {
            fragment.m.setVisibility(View.GONE);
        }
    }
}
