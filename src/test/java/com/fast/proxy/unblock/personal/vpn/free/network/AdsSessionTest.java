/*
 * Registers a receiver for the session start and end broadcasts. It then checks that setting up
 * one activity starts the session and finishing it ends it, with SessionTracker2 agreeing each
 * time. AppGlobals.init runs before the activity so its lifecycle is seen. The loopers run after
 * each step so queued broadcasts are delivered before the asserts.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// A plain Application: the ad SDK's globals are started here the way AcbAdsManager.init starts them.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AdsSessionTest {

    @Test
    public void anActivityStartAndFinishStartAndEndTheAdsSession() {
        Application app = RuntimeEnvironment.getApplication();
        AppGlobals.init(app);
        final List<String> actions = new ArrayList<>();
        // Both actions share one filter, so actions records them in the order they were sent.
        IntentFilter filter = new IntentFilter("net.acb.diverse.session.SESSION_START");
        filter.addAction("net.acb.diverse.session.SESSION_END");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter);

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        AcbAdsManagerTest.runLoopers();
        // Exactly one broadcast is expected: starting a single activity sends only the session
        // start.
        assertEquals(1, actions.size());
        assertEquals("net.acb.diverse.session.SESSION_START", actions.get(0));
        assertTrue(SessionTracker2.isInSession());

        // A finishing activity counts as a back press: the session ends at once.
        activity.get().finish();
        // finish comes before pause and stop, so the stop is seen on an activity that is
        // finishing.
        activity.pause().stop();
        AcbAdsManagerTest.runLoopers();
        assertEquals(2, actions.size());
        assertEquals("net.acb.diverse.session.SESSION_END", actions.get(1));
        assertFalse(SessionTracker2.isInSession());
    }
}
