package com.fast.proxy.unblock.personal.vpn.free.network;

import android.view.animation.Animation;

/**
 * Stand-in for the support library's fragment manager under the ProGuard name `cd` that the copied
 * FragmentAnimationEndListener, FragmentAnimatorEndListener and FragmentHideAnimatorListener use;
 * the real class is package-private in android.support.v4.app.
 */
class cd {
    /** Moves the fragment to newState. */
    void q(bx fragment, int newState, int transit, int transitionStyle, boolean keepActive) {
        // Only the state field changes here, whereas the support library's moveToState also runs
        // the fragment's lifecycle callbacks and view changes on the way to newState.
        fragment.state = newState;
    }

    /** Forwards each animation callback to the wrapped listener, when there is one. */
    static class b implements Animation.AnimationListener {
        private final Animation.AnimationListener wrapped;

        b(Animation.AnimationListener wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (wrapped != null) wrapped.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (wrapped != null) wrapped.onAnimationEnd(animation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (wrapped != null) wrapped.onAnimationRepeat(animation);
        }
    }
}
