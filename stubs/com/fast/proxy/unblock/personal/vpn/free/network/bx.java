package com.fast.proxy.unblock.personal.vpn.free.network;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for the support library's Fragment under the ProGuard name `bx` that the copied
 * FragmentAnimationEndListener, FragmentAnimatorEndListener and FragmentHideAnimatorListener use:
 * its view (m), the view or animator still animating it away, and the state it
 * moves to once that animation ends.
 */
class bx {
    View m;
    int state;
    int stateAfterAnimating;
    private View animatingAway;
    private Animator animator;

    View e() {
        return animatingAway;
    }

    Animator f() {
        return animator;
    }

    int g() {
        return stateAfterAnimating;
    }

    void q(View view) {
        animatingAway = view;
    }

    void q(Animator animator) {
        this.animator = animator;
    }
}
