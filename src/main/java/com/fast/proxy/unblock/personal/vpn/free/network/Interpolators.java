/*
 * Holds five static Interpolator instances that are created once when the class loads and are
 * shared by every caller; linear and easeIn are package-private, while easeOut, easeInOut and
 * decelerate are public.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class Interpolators {
    final static Interpolator linear = new LinearInterpolator();
    final static Interpolator easeIn = new FastOutLinearInInterpolator();
    public final static Interpolator easeOut = new LinearOutSlowInInterpolator();
    public static final Interpolator easeInOut = new FastOutSlowInInterpolator();
    public static final Interpolator decelerate = new DecelerateInterpolator();
}
