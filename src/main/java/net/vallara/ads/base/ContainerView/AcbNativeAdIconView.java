package net.vallara.ads.base.ContainerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * The native ad's icon in an AdContainerView: q(context, source) shows the picture at
 * source (an http(s) URL or a local file path), loaded off the main thread.
 */
public class AcbNativeAdIconView extends FrameLayout {
    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String source;

    public AcbNativeAdIconView(Context context) {
        this(context, null);
    }

    public AcbNativeAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view the picture is shown in. */
    public ImageView getImageView() {
        return imageView;
    }

    public void q(Context context, final String source) {
        this.source = source;
        if (imageView.getParent() == null) {
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        imageView.setImageDrawable(null);
        if (source == null || source.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (source.startsWith("http://") || source.startsWith("https://")) {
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
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null && source.equals(AcbNativeAdIconView.this.source)) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        }, "AdImageLoader").start();
    }
}
