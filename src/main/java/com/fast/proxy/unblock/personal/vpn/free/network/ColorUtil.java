/*
 * Static wrappers around ContextCompat, which picks the right platform call for the running API
 * level.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** Theme-aware colour and drawable lookups, handed on to the support library. */
public final class ColorUtil {

    private ColorUtil() {
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}
