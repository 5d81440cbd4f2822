/*
 * Builds the icon slot for a native ad layout: an AdImageView whose picture is scaled to fit whole
 * inside the view and is loaded through the inherited q(context, source).
 */
package net.vallara.ads.base.ContainerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The native ad's icon in an AdContainerView. */
public class AcbNativeAdIconView extends AdImageView {
    public AcbNativeAdIconView(Context context) {
        this(context, null);
    }

    public AcbNativeAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs, ImageView.ScaleType.FIT_CENTER);
    }

    /** The view the picture is shown in. */
    public ImageView getImageView() {
        return imageView;
    }
}
