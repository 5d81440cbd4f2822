/*
 * Static device facts: model, OS release and brand come straight from Build. A tablet test counts
 * a device as a tablet only if it has a large screen layout and a physical diagonal of at least 6
 * inches, and caches the result after the first call.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DeviceInfo {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    // cached result of isTablet
    private static volatile boolean tabletChecked = false;
    /**
     * Written before the volatile tabletChecked, so any thread that sees tabletChecked as true
     * also sees the final value here.
     */
    private static boolean tablet = false;

    public static boolean isTablet(Context context) {
        if (tabletChecked) {
            return tablet;
        }
        // The mask keeps only the screen-size bits. LARGE and XLARGE pass, while SMALL and NORMAL
        // return false without measuring the display.
        boolean isTabletSize = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean result = false;
        if (isTabletSize) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                // Pixels divided by dots per inch give each side in inches. For example, 1200x1920
                // px at 240 dpi is 5 x 8 inches, with a diagonal of about 9.43, so the device
                // counts as a tablet.
                double screenDiagonal = Math.sqrt(Math.pow((metrics.widthPixels / metrics.xdpi), 2) + Math.pow((metrics.heightPixels / metrics.ydpi), 2));
                // a diagonal of at least 6 inches counts as a tablet
                result = screenDiagonal >= 6.0;
            }
        }
        tablet = result;

        tabletChecked = true;

        return tablet;
    }
}
