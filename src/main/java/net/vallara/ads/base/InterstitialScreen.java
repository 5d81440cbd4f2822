/*
 * Holds the one piece of UI that the full-screen ad activities share: a close control each adds to
 * its root layout after its content.
 */
package net.vallara.ads.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/** What the full-screen ad screens share: the close button in the top corner. */
public final class InterstitialScreen {

    private InterstitialScreen() {
    }

    /** Adds a "Close" button at the root's top end that finishes the activity. */
    public static void addCloseButton(final Activity activity, FrameLayout root) {
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Added last to a FrameLayout, the button draws above the ad content; finishing the
        // activity is what triggers each screen's onDestroy close callback.
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
