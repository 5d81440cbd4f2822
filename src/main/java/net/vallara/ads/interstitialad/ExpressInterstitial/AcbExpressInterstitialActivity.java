/*
 * Hosts an express interstitial. It takes the ad from a static slot, asks the ad's expressAd for a
 * view and adds that view centered under the close button, then reports notifyShown. On destroy it
 * calls the overridable onClosed hook.
 */
package net.vallara.ads.interstitialad.ExpressInterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fast.proxy.unblock.personal.vpn.free.network.ExpressInterstitialAd;

import net.vallara.ads.base.InterstitialScreen;

/**
 * The full-screen express interstitial: the wrapped express ad's view with a close button. The ad
 * is handed over with q(ad) before the activity starts; the ad hears when the screen is shown and
 * when it closes.
 */
public class AcbExpressInterstitialActivity extends Activity {
    private static ExpressInterstitialAd pending;
    protected ExpressInterstitialAd ad;

    public static void q(ExpressInterstitialAd ad) {
        pending = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = pending;
        pending = null;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // With no ad or no expressAd the screen still opens, showing only the close button.
        View adView = ad != null && ad.expressAd != null ? ad.expressAd.showAd(this, "") : null;
        if (adView != null) {
            // A View can have only one parent, and addView throws while it is attached elsewhere,
            // so it is detached first.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            root.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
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
            // onClosed runs once, because ad is nulled after it; subclasses change only this hook,
            // as the quiet variant does.
            onClosed(ad);
            ad = null;
        }
    }

    protected void onClosed(ExpressInterstitialAd ad) {
        ad.onUserClosed();
    }
}
