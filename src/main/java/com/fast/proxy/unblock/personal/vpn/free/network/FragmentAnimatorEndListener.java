/*
 * Listens for the end of an Animator on a fragment view: it lets the container, when one is given,
 * finish the view's transition, then works on the bx through f(), q and g and calls back into
 * outer.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 监听器Wrapper
 */
final class FragmentAnimatorEndListener extends AnimatorListenerAdapter {
    final cd outer;
    final ViewGroup container;
    final View view;
    final bx fragment;

    FragmentAnimatorEndListener(cd outer, ViewGroup container, View view, bx fragment) {
        this.outer = outer;
        this.container = container;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // endViewTransition runs first, even when f() is already null, so the container always
        // lets the view go.
        if (container != null) {
            // This pairs with an earlier startViewTransition, and only after it does the container
            // finish removing the view.
            container.endViewTransition(view);
        }
        if (fragment.f() != null) {
            // The cast picks the Animator overload of q, the counterpart of the View overload used
            // in FragmentAnimationEndListener.
            fragment.q((Animator) null);
            outer.q(fragment, fragment.g(), 0, 0, false);
        }
    }
}
