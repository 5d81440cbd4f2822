/*
 * Builds the native interstitial screen in code. A vertical layout of icon, title, main image,
 * body and action button is wrapped in an AdContainerView, and each slot is registered with the
 * container. FillAdTask then fills the slots from the ad's nativeAd. The ad travels through a
 * static slot that onCreate claims once, and notifyShown and onUserClosed bracket the screen's
 * lifetime.
 */
package net.vallara.ads.interstitialad.NativeInterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast.proxy.unblock.personal.vpn.free.network.AdContainerView;
import com.fast.proxy.unblock.personal.vpn.free.network.FillAdTask;
import com.fast.proxy.unblock.personal.vpn.free.network.NativeInterstitialAd;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;
import net.vallara.ads.base.InterstitialScreen;

/**
 * The full-screen native interstitial: the wrapped native ad filled into an AdContainerView (icon,
 * title, main image, body and action) with a close button. The ad is handed over with q(ad) before
 * the activity starts; the ad hears when the screen is shown and when it closes.
 */
public class AcbNativeInterstitialActivity extends Activity {
    private static NativeInterstitialAd pending;
    private NativeInterstitialAd ad;

    public static void q(NativeInterstitialAd ad) {
        pending = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = pending;
        // Clearing the static slot lets each ad be claimed by one activity only.
        pending = null;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        AdContainerView container = new AdContainerView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        AcbNativeAdIconView icon = new AcbNativeAdIconView(this);
        TextView title = new TextView(this);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        AcbNativeAdPrimaryView image = new AcbNativeAdPrimaryView(this);
        TextView body = new TextView(this);
        body.setTextColor(Color.DKGRAY);
        Button action = new Button(this);
        // These sizes are raw pixels, not dp: the icon is 160 by 160 px, and the main image is
        // full width and 600 px tall.
        content.addView(icon, new LinearLayout.LayoutParams(160, 160));
        content.addView(title);
        content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        content.addView(body);
        content.addView(action);
        // The order in which views were added to content sets the on-screen order: icon, title,
        // image, body, action.
        container.setContentView(content);
        container.setAdIconView(icon);
        container.setAdTitleView(title);
        container.setAdPrimaryView(image);
        container.setAdBodyView(body);
        container.setAdActionView(action);
        if (ad != null) {
            // FillAdTask is run directly, not posted, so the fill happens on the main thread
            // during onCreate, before the layout is shown.
            new FillAdTask(container, ad.nativeAd, "interstitial").run();
        }
        // The container is centered with wrap-content height, and the close button is added after
        // it so the button draws on top.
        root.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        InterstitialScreen.addCloseButton(this, root);
        setContentView(root);
        if (ad != null) {
            ad.notifyShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            // Nulling ad makes onUserClosed fire only once.
            ad.onUserClosed();
            ad = null;
        }
    }
}
