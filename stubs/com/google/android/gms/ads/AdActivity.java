// Stand-in for the Google Mobile Ads SDK's AdActivity (no registry serves the SDK): the screen that
// InterstitialAd.show() opens. It shows the plain ad (its ad unit) and a Close button; the ad hears
// onAdOpened and onAdImpression when the screen opens, onAdLeftApplication when the ad is tapped and
// onAdClosed when the screen closes.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdActivity extends Activity {
    /** The interstitial that show() hands to the screen it starts. */
    static InterstitialAd showing;

    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = showing;
        showing = null;
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        // Shows only a label with the ad unit id, where the SDK's AdActivity renders the served
        // creative.
        text.setText("Test ad: " + ad.getAdUnitId());
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.listener != null) ad.listener.onAdLeftApplication();
            }
        });
        layout.addView(text);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(close);
        setContentView(layout);
        if (ad.listener != null) {
            ad.listener.onAdOpened();
            ad.listener.onAdImpression();
        }
    }

    @Override
    public void finish() {
        super.finish();
        InterstitialAd closed = ad;
        ad = null;
        if (closed != null && closed.listener != null) closed.listener.onAdClosed();
    }
}
