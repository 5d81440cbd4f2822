/*
 * Converts drawables to bitmaps and turns a dp size into pixels, using the screen density from
 * system resources.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Bitmaps and sizes for the main screen's views (PlayView, RotationView). */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The drawable at its intrinsic size (1x1 when it has none) as a bitmap of the given config. */
    public static Bitmap toBitmap(Drawable drawable, Bitmap.Config config) {
        // A matching bitmap is returned as is, not copied, so the result can be the drawable's own
        // bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getConfig() == config) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The 1-pixel floor covers drawables that report -1 as their intrinsic size, which
        // createBitmap would reject.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds fill the whole canvas, so the drawable is scaled to the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** RotationView's centre dot: 4 dp in pixels of the screen's density. */
    public static float getDotRadius() {
        // At density 2.0 this gives 8 pixels; at 3.0 it gives 12.
        return 4 * Resources.getSystem().getDisplayMetrics().density;
    }
}
