/*
 * Sets the status bar colour on Lollipop and later; on older levels the call does nothing, since
 * Window.setStatusBarColor first exists in Lollipop.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.os.Build;

/**
 * Colours the window's status bar; BaseActivity2 hands it the toolbar's colour.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
