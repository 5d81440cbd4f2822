/*
 * Shows a placeholder full-screen ad with one clickable "Ad" label. The listener passes through a
 * static slot that onCreate claims and clears. Only one pending listener exists at a time, and a
 * second q before the start replaces the first.
 */
package net.vallara.ads.fake;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.vallara.ads.base.InterstitialScreen;

/**
 * The full-screen fake interstitial. The ad to show is handed over with q(listener) before the
 * activity starts; it hears q() once the screen is shown, p() on a click of the ad and b() when
 * the screen closes.
 */
public class AcbFakeInterstitialActivity extends Activity {
    /** The shown ad's callbacks: b() closed, p() clicked, q() shown. */
    public interface a {
        void b();

        void p();

        void q();
    }

    private static a pending;
    private a listener;

    public static void q(a listener) {
        pending = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pending;
        // Clearing the slot keeps a later activity instance from reusing this listener, and stops
        // the static field from holding it.
        pending = null;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(33, 33, 33));
        TextView ad = new TextView(this);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(32);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.p();
                }
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        InterstitialScreen.addCloseButton(this, root);
        setContentView(root);
        // q() is sent after setContentView, once the layout is in place.
        if (listener != null) {
            listener.q();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.b();
            // Nulling the listener means b() fires at most once per shown ad.
            listener = null;
        }
    }
}
