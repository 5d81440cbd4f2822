/*
 * Wraps an Animation listener through cd.b and adds a step at the end of the animation that works
 * on the bx it was made with and calls back into outer.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画监听包装类
 */
final class FragmentAnimationEndListener extends cd.b {
    final cd outer;
    final bx fragment;

    FragmentAnimationEndListener(cd outer, Animation.AnimationListener listener, bx fragment) {
        super(listener);
        this.outer = outer;
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The wrapped listener is told about the end before the fragment check and the call to q.
        super.onAnimationEnd(animation);

        // Once the animating view is released, move the fragment on to its pending state.
        if (fragment.e() != null) {
            // The cast picks the View overload of q, since a bare null would not choose one.
            fragment.q((View) null);
            outer.q(fragment, fragment.g(), 0, 0, false);
        }
    }
}
