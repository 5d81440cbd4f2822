/*
 * applyStatusBar clears the bar's colour (from Lollipop) and lays the content out beneath it;
 * getStatusBarHeight gives the pixels a screen must pad for its top content to clear that bar.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/** Lets a screen draw under a transparent status bar, and measures that bar. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static void applyStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Runs on every API level; stable layout keeps the insets from shifting as system bars
        // show or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, so the height falls back to
        // 0 pixels.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
