/*
 * Follows an interstitial placement from cache to display. The app's start caches one ad; showAds
 * puts it on an AdActivity screen, and closing it leads the placement to load another. Showing
 * that ad with show2 must send shown, clicked and closed to its listener, in that order.
 * openAdScreen builds each ad screen from the last started intent, because Robolectric only
 * records the start of an activity.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.Host.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class InterstitialAdManagerTest {

    /** The ad screen the last show started, opened on the main looper; its ad and Close button. */
    static ViewGroup openAdScreen() {
        // getNextStartedActivity consumes the intent it returns, so each call sees the screen
        // started after the last one that was read.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        // A one-element array lets the lambda that runs on the main thread hand the built activity
        // back.
        Activity[] screen = new Activity[1];
        AppStart.onMain(() -> screen[0] = Robolectric.buildActivity(AdActivity.class, started).setup().get());
        // In the content's first child, child 0 is the ad's text view and child 1 the Close
        // button, as the test uses them.
        return (ViewGroup) ((ViewGroup) screen[0].findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void sessionStartShowsTheCachedInterstitialAndItsCallbacksReachTheCaller() throws Exception {
        // The start caches the placement (VpnApplication's session start without a subscription).
        AppStart.run(2000);
        Activity[] host = new Activity[1];
        AppStart.onMain(() -> host[0] = Robolectric.buildActivity(Activity.class).setup().get());
        // A subscriber's session start shows it on the current activity.
        InterstitialAdManager.getInstance().showAds("Interstitial");
        // Gives the show time to start the ad activity before its intent is read.
        AppStart.run(300);
        ViewGroup screen = openAdScreen();
        // The Dfp or the Admob source of the bundled config, whichever filled first.
        assertTrue(((TextView) screen.getChildAt(0)).getText().toString().matches("Test ad: (/interstitial/1|interstitial-2)"));
        // Clicking Close ends the first ad, which lets the placement load the next one.
        AppStart.onMain(() -> screen.getChildAt(1).performClick());

        // The placement loads the next one; a caller that shows it hears shown, clicked and closed.
        AppStart.run(2000);
        // After the reload, exactly one ad is cached for the placement.
        List<InterstitialAd> ads = InterstitialAdManager.getInstance().fetchAds("Interstitial");
        assertEquals(1, ads.size());
        List<String> heard = new ArrayList<>();
        ads.get(0).listener = new InterstitialAd.InterstitialAdListener() {
            public void onShown() { heard.add("shown"); }
            public void onClicked() { heard.add("clicked"); }
            public void onClosed() { heard.add("closed"); }
        };
        // show2 is given the activity built earlier, as the activity the ad is shown over.
        ads.get(0).show2(host[0]);
        AppStart.run(300);
        ViewGroup next = openAdScreen();
        // A click on the ad text counts as the ad click; the Close click that follows makes it the
        // second callback before closed.
        AppStart.onMain(() -> next.getChildAt(0).performClick());
        AppStart.onMain(() -> next.getChildAt(1).performClick());
        assertEquals(Arrays.asList("shown", "clicked", "closed"), heard);
        // Close finishes the ad activity as well as telling the listener.
        assertTrue(((Activity) next.getContext()).isFinishing());
    }
}
