/*
 * Express ad that renders as a single full-size test image and reports a click whenever the image
 * is tapped.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class TestImageAdView extends ExpressAd {

    public TestImageAdView(AdConfig request) {
        super(request);
    }

    @Override
    public final View createAdView(final Context context) {
        // MATCH_PARENT in both directions plus FIT_XY stretches the image to fill whatever
        // container holds the ad, ignoring its aspect ratio.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView image = new ImageView(context);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(R.drawable.goldeneye_test_ad_image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick();
            }
        });
        return image;
    }
}
