/*
 * Checks that one activity's start and stop make exactly one framework session. The session count
 * lands in the multi-process "framework_session" store. One SESSION_START broadcast with session
 * id 1 reaches a permission-guarded receiver, and one bus event reaches a subscriber.
 * SessionManager reports the session started, then ended with an end time stored.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// The framework base itself, with its default features; VpnApplication's crash guard would hold the
// paused main looper that this test steps.
@Config(application = AppInitApplication.class)
@RunWith(RobolectricTestRunner.class)
public class FrameworkSessionTest {

    @Before
    public void initIapSettings() {
        // VpnApplication's start does this (SdkInitializer); the IAP session logs through it.
        AppConfig.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void anActivityStartAndStopMakeOneSession() {
        Context app = RuntimeEnvironment.getApplication();
        final List<Intent> starts = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                starts.add(intent);
            }
        }, new IntentFilter("hs.app.session.SESSION_START"), FrameworkSecurity.getFrameworkPermission(app), null);
        final List<String> busEvents = new ArrayList<>();
        MainThreadBus.getInstance().subscribe("hs.app.session.SESSION_START", new Listener() {
            @Override
            public void onEvent(String eventName) {
                busEvents.add(eventName);
            }
        });

        // setup runs create, start and resume. Idling the main looper afterwards lets the
        // broadcast and bus posts reach their listeners before anything is counted.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MmkvStorage sessions = MmkvStorage.openMultiProcess(app, "framework_session");
        // One start on a fresh store gives a total of 1, and the broadcast carries that number as
        // its session id.
        assertEquals(1, sessions.getInt("hs.app.session.total_session_count"));
        assertEquals(1, starts.size());
        // The default 0 makes a missing extra fail, rather than match by chance.
        assertEquals(1, starts.get(0).getIntExtra("hs.app.session.SESSION_ID", 0));
        assertEquals(1, busEvents.size());
        assertTrue(SessionManager.getInstance().isSessionStarted());

        // The flag is checked right after stop without idling, so the test expects the session end
        // to be handled during the stop call itself.
        activity.pause().stop();
        assertFalse(SessionManager.getInstance().isSessionStarted());
        // The default 0L makes a missing end time fail the greater-than-zero check.
        assertTrue(sessions.getLong("hs.app.session.last_session_end_time", 0L) > 0L);
    }
}
