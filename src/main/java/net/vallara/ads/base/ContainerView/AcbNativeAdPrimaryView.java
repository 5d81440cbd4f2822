/*
 * Builds the main-image slot for a native ad layout, cropping the picture to fill the view, and
 * can swap that picture for a view supplied by the caller.
 */
package net.vallara.ads.base.ContainerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** The native ad's main image in an AdContainerView; it may also show a view of the ad's own. */
public class AcbNativeAdPrimaryView extends AdImageView {
    public AcbNativeAdPrimaryView(Context context) {
        this(context, null);
    }

    public AcbNativeAdPrimaryView(Context context, AttributeSet attrs) {
        super(context, attrs, ImageView.ScaleType.CENTER_CROP);
    }

    /** Shows the given view in place of the loaded picture. */
    public void q(View view) {
        // Clearing source makes any picture load still in flight from AdImageView.q skip its
        // result, so it cannot draw over the added view; a later q(context, source) re-attaches
        // imageView, which removeAllViews detached.
        source = null;
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view the picture is shown in. */
    public ImageView getNormalImageView() {
        return imageView;
    }
}
