/*
 * Checks three start-up pieces under the framework's base Application. Starting and stopping an
 * activity must give Trident session_start and session_end events with one session id. An activity
 * start must begin the IAP session, which saves the SIM country. NetworkStateMonitor must pass
 * connectivity and screen broadcasts to registered listeners only until they are unregistered.
 * Trident work runs on HandlerHolder's looper, which the first test idles by hand while reading
 * the reporter's store.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// The framework's base Application starts the Trident and IAP sessions (AnalyticsManager.initialize,
// SessionTracker.start); VpnApplication's crash guard would hold the paused main looper.
@Config(application = AppInitApplication.class)
@RunWith(RobolectricTestRunner.class)
public class SessionsAndMonitorsTest {

    @Test
    public void anActivityStartAndStopAreOneTridentSession() throws Exception {
        // A process-wide reporter, so its store may also hold events from earlier tests.
        EventReporter2 reporter = EventReporter2.InstanceHolder.getInstance();

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.stop();
        List<String> events = new ArrayList<>();
        // Up to 300 rounds of a 10 ms idle plus a 10 ms sleep. The list is rebuilt from the store
        // each round and the loop stops once session_end appears.
        for (int i = 0; i < 300 && events.stream().noneMatch(json -> json.contains("\"session_end\"")); i++) {
            shadowOf(HandlerHolder.getHandler().getLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            events.clear();
            for (EventRecord event : reporter.dbHelper.loadEvents()) {
                events.add(event.json);
            }
        }
        // orElse("{}") makes a missing event fail at getString with a JSONException.
        String started = events.stream().filter(json -> json.contains("\"session_start\"")).findFirst().orElse("{}");
        String ended = events.stream().filter(json -> json.contains("\"session_end\"")).findFirst().orElse("{}");
        assertEquals(new JSONObject(started).getString("session_id"), new JSONObject(ended).getString("session_id"));
    }

    @Test
    public void anActivityStartBeginsTheIapSessionWhichResolvesTheCountry() {
        Application app = RuntimeEnvironment.getApplication();
        // VpnApplication's start does this (SdkInitializer); the IAP session logs through it.
        AppConfig.init(app);
        // The tracker is a process singleton that an earlier test's application may hold.
        SessionTracker.stop(app);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country the IAP session is expected to resolve and save.
        shadowOf(telephony).setSimCountryIso("de");

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        AcbAdsManagerTest.runLoopers();
        assertEquals("de", CountryResolver.getSavedCountryCode());
        activity.pause().stop();
    }

    @Test
    public void registeredListenersHearConnectivityAndScreenChangesUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        AppGlobals.init(app);
        NetworkStateMonitor monitor = NetworkStateMonitor.getInstance();
        final List<String> heard = new ArrayList<>();
        NetworkStateMonitor.ConnectivityListener connectivity = () -> heard.add("connectivity");
        NetworkStateMonitor.ScreenListener screen = () -> heard.add("screen");
        // The register and unregister tasks are run directly on the test thread.
        new ConnectivityRegisterTask(monitor, connectivity).run();
        new ScreenRegisterTask(monitor, screen).run();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AcbAdsManagerTest.runLoopers();
        // Each listener heard its broadcast exactly once, connectivity first.
        assertEquals(List.of("connectivity", "screen"), heard);

        new ConnectivityUnregisterTask(monitor, connectivity).run();
        new ScreenUnregisterTask(monitor, screen).run();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AcbAdsManagerTest.runLoopers();
        // Still two: after unregistering, neither listener hears the later broadcasts.
        assertEquals(2, heard.size());
    }
}
