/*
 * Adapts a loaded Google Mobile Ads native content ad or app-install ad to the AdAdapter
 * interface. The text getters prefer the content ad, fall back to the app-install ad and turn a
 * missing value into an empty string. The bind methods put the SDK's ready drawables into the icon
 * and primary views. recycle destroys both SDK ads and clears the fields; after that canRender
 * returns false and every getter returns "".
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

/**
 * A loaded DFP native ad: a content ad or an app-install ad, whose assets it hands to the native
 * ad views.
 */
public final class NativeLoadedAd extends AdAdapter {
    private NativeContentAd contentAd;
    private NativeAppInstallAd appInstallAd;

    public NativeLoadedAd(AdConfig config, NativeContentAd contentAd, NativeAppInstallAd appInstallAd) {
        super(config);
        this.contentAd = contentAd;
        this.appInstallAd = appInstallAd;
    }

    /**
     * Turns a possibly null SDK CharSequence into a non-null String, so the views never receive
     * null.
     */
    private static String text(CharSequence value) {
        return value == null ? "" : value.toString();
    }

    @Override
    public String getTitle() {
        // When both ads are set the content ad wins; when neither is set the result is "".
        return text(contentAd != null ? contentAd.getHeadline() : appInstallAd != null ? appInstallAd.getHeadline() : null);
    }

    @Override
    public String getBody() {
        return text(contentAd != null ? contentAd.getBody() : appInstallAd != null ? appInstallAd.getBody() : null);
    }

    @Override
    public String getActionText() {
        return text(contentAd != null ? contentAd.getCallToAction() : appInstallAd != null ? appInstallAd.getCallToAction() : null);
    }

    @Override
    public String getSubtitle() {
        // No subtitle, icon URL or image URL is supplied; the URL getters stay empty because the
        // bind methods use drawables instead.
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    /**
     * The SDK hands the pictures over already loaded (the adapter asks for no image URLs), so the
     * views show its drawables.
     */
    @Override
    public void bindIcon(Context context, AcbNativeAdIconView iconView) {
        super.bindIcon(context, iconView);
        // A content ad's logo stands in for the icon, while an app-install ad supplies its own
        // icon; a null image clears the view.
        NativeAd.Image icon = contentAd != null ? contentAd.getLogo() : appInstallAd != null ? appInstallAd.getIcon() : null;
        iconView.getImageView().setImageDrawable(icon == null ? null : icon.getDrawable());
    }

    @Override
    public void bindPrimary(Context context, AcbNativeAdPrimaryView primaryView) {
        super.bindPrimary(context, primaryView);
        List<NativeAd.Image> images = contentAd != null ? contentAd.getImages() : appInstallAd != null ? appInstallAd.getImages() : null;
        // Only the first image is shown; an empty or missing list clears the view.
        primaryView.getNormalImageView().setImageDrawable(images == null || images.isEmpty() ? null : images.get(0).getDrawable());
    }

    @Override
    public String getTag() {
        return "";
    }

    @Override
    public void setClickableViews(List<View> views) {
    }

    @Override
    public boolean canRender(AdContainerView adContainerView) {
        // Renderable only while an SDK ad is held, so this returns false after recycle.
        return contentAd != null || appInstallAd != null;
    }

    @Override
    public void unbind() {
    }

    @Override
    public void recycle() {
        super.recycle();
        // Setting the field to null after destroy keeps a second recycle from destroying the same
        // ad twice.
        if (contentAd != null) {
            contentAd.destroy();
            contentAd = null;
        }
        if (appInstallAd != null) {
            appInstallAd.destroy();
            appInstallAd = null;
        }
    }
}
