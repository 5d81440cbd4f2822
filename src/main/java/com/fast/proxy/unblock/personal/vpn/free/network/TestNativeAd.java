/*
 * Native ad adapter that serves fixed test content: constant title, subtitle, body and action
 * texts, empty icon and image URLs, and bundled drawables for the icon and main image. Clicks
 * follow a three-step order. setClickableViews records which views may take clicks and makes a
 * listener that calls handleClick, wrapView puts that listener on each allowed part of the
 * container, and unbind drops the listener. canRender always returns false.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

public final class TestNativeAd extends AdAdapter {

    private View.OnClickListener clickListener;
    private Set<View> allowedViews;

    public TestNativeAd(AdConfig request) {
        super(request);
    }

    @Override
    public final String getTitle() {
        return "GoldenEye Test Ad";
    }

    @Override
    public final String getActionText() {
        return "Click";
    }

    @Override
    public final String getSubtitle() {
        return "This is a test ad.";
    }

    @Override
    public final String getIconUrl() {
        return "";
    }

    /**
     * Both URLs are empty; the pictures come from bindIcon and bindPrimary instead.
     */
    @Override
    public final String getImageUrl() {
        return "";
    }

    @Override
    public final String getBody() {
        return "This is a test ad.";
    }

    @Override
    public final View wrapView(AdContainerView containerPanel, Context context, View target) {
        // A part is wired when it exists and either no allowed set has been given yet or the set
        // contains it, so before setClickableViews runs, every present part is wired.
        if (containerPanel.getAdTitleView() != null && (allowedViews == null || allowedViews.contains(containerPanel
                .getAdTitleView()))) {
            containerPanel.getAdTitleView().setClickable(true);
            // clickListener is null until setClickableViews runs, and unbind clears it again.
            // Binding in those states leaves the part clickable but with no listener.
            containerPanel.getAdTitleView().setOnClickListener(clickListener);
        }
        if (containerPanel.getAdBodyView() != null && (allowedViews == null || allowedViews.contains(containerPanel
                .getAdBodyView()))) {
            containerPanel.getAdBodyView().setClickable(true);
            containerPanel.getAdBodyView().setOnClickListener(clickListener);
        }
        if (containerPanel.getAdActionView() != null && (allowedViews == null || allowedViews.contains(containerPanel
                .getAdActionView()))) {
            containerPanel.getAdActionView().setClickable(true);
            containerPanel.getAdActionView().setOnClickListener(clickListener);
        }
        // For the icon and primary views, membership is checked on the container view but the
        // listener goes on the image view inside it, and nothing is wired when that inner image is
        // null.
        if (containerPanel.getAdIconView() != null && (allowedViews == null || allowedViews.contains(containerPanel
                .getAdIconView()))) {
            if (containerPanel.getAdIconView().getImageView() != null) {
                containerPanel.getAdIconView().getImageView().setClickable(true);
                containerPanel.getAdIconView().getImageView().setOnClickListener(clickListener);
            }
        }
        if (containerPanel.getAdPrimaryView() != null && (allowedViews == null || allowedViews.contains
                (containerPanel.getAdPrimaryView()))) {
            ImageView imageView = containerPanel.getAdPrimaryView().getNormalImageView();
            if (imageView != null) {
                imageView.setClickable(true);
                imageView.setOnClickListener(clickListener);
            }
        }
        // Base wrapping runs after the listeners are set, and its result is returned unchanged.
        return super.wrapView(containerPanel, context, target);
    }

    @Override
    public final boolean canRender(AdContainerView panel) {
        return false;
    }

    /**
     * The icon container is cleared first, so repeated binds leave a single test icon instead of
     * stacking images.
     */
    @Override
    public final void bindIcon(Context context, AcbNativeAdIconView iconView) {
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.goldeneye_test_ad_icon);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.removeAllViews();
        iconView.addView(image);
    }

    @Override
    public final void bindPrimary(Context context, AcbNativeAdPrimaryView primaryView) {
        final ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.goldeneye_test_ad_image);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        primaryView.q(image);
    }

    @Override
    public final void setClickableViews(List<View> clickableViews) {
        // Copying into a set gives quick membership checks in wrapView and folds duplicates; a
        // null list throws here.
        Set<View> set = new HashSet<>(clickableViews);
        allowedViews = set;
        // Each call makes a fresh listener; views wired by an earlier wrapView keep the old one
        // until they are wrapped again.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        };
    }

    @Override
    public final void unbind() {
        // Only the listener is cleared: allowedViews keeps the last set, and views already wired
        // keep their listener, since nothing is detached here.
        clickListener = null;
    }

    @Override
    public final String getTag() {
        return "GoldenEye Test Ad";
    }
}
