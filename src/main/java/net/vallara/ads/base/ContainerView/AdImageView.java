/*
 * Loads a native ad picture into an ImageView held by a FrameLayout. q records the requested
 * source and clears the current picture, then decodes the bitmap on a new background thread and
 * posts it to the main looper. The source field is the state the two threads share: the posted
 * result is applied only while it still matches, so the latest request always wins.
 */
package net.vallara.ads.base.ContainerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fast.proxy.unblock.personal.vpn.free.network.CacheUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * A native ad's picture in an AdContainerView (its icon or main image): q(context, source) shows
 * the picture at source (an http(s) URL, taken from the ad resource cache when it is there, or a
 * local file path), loaded off the main thread.
 */
abstract class AdImageView extends FrameLayout {
    final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The latest requested source; AcbNativeAdPrimaryView.q sets it to null so that pending loads
     * are discarded.
     */
    String source;

    AdImageView(Context context, AttributeSet attrs, ImageView.ScaleType scaleType) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void q(final Context context, final String source) {
        this.source = source;
        // AcbNativeAdPrimaryView.q may have removed imageView, so it is re-attached before a new
        // picture loads.
        if (imageView.getParent() == null) {
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // The old picture is cleared at once, so a stale image does not show while the new one
        // loads, or at all when source is empty.
        imageView.setImageDrawable(null);
        if (source == null || source.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // AdAdapter's DownloadTask keeps the ad's icon and image in the resource cache.
                    String cached = CacheUtils.getCachePath(context, source);
                    // A cached copy wins over the network; a source that is neither cached nor
                    // http(s) is treated as a local file path.
                    if (cached != null && new File(cached).isFile()) {
                        bitmap = BitmapFactory.decodeFile(cached);
                    } else if (source.startsWith("http://") || source.startsWith("https://")) {
                        InputStream in = new URL(source).openStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(source);
                    }
                } catch (Exception e) {
                    // Any I/O or decode failure leaves the view blank rather than failing the
                    // caller; a decoder returning null has the same effect.
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An older request that finishes after a newer one fails this check, so
                        // its bitmap is dropped.
                        if (loaded != null && source.equals(AdImageView.this.source)) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        }, "AdImageLoader").start();
    }
}
