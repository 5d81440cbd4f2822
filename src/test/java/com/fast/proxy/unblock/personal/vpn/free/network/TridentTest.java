/*
 * Follows events through the Trident pipeline. AnalyticsManager logs into EventReporter2's store.
 * An upload sends the stored batch to a local TridentServer and empties the store. A declined GDPR
 * consent reaches Trident as a set_gdpr event. The reporter is one per process, so tests compare
 * counts with what earlier tests left, and the methods run in name order, putting the consent test
 * last. idleUntil advances only the Trident handler's looper.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.runners.MethodSorters;


// The reporter is one per process: the consent test's event stays in its store, so it runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(application = TridentTest.DebuggableApp.class)
public class TridentTest {
    /**
     * A debuggable build: only there does EventReporter2 send the header that a client can send.
     * The flag is set before onCreate, which reads and caches it (Utils.isDebuggable) for the whole
     * process, so both tests here run as this build.
     */
    public static class DebuggableApp extends VpnApplication {
        @Override
        public void onCreate() {
            // Must be set before super.onCreate(), which reads the flag.
            getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            super.onCreate();
        }
    }

    @Test
    public void eventsLoggedThroughAnalyticsManagerAreStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Initialized before logging so the event has a pipeline to enter.
        AnalyticsManager.initialize(app);
        EventReporter2 reporter = EventReporter2.InstanceHolder.getInstance();

        new AnalyticsManager(app).logEvent("ad_click", "interstitial", "admob", "home", null, null, null);
        // dbHelper can still be null until the pipeline has created its store.
        idleUntil(() -> reporter.dbHelper != null && reporter.dbHelper.eventCount() > 0);
        JSONObject stored = new JSONObject(reporter.dbHelper.loadEvents().get(0).json);
        assertEquals("ad_click", stored.getString("name"));
        assertEquals("interstitial", stored.getString("ad_type"));
    }

    @Test
    public void anAdClickUploadsTheStoredBatchWhichIsDeletedOnMetaCode200() throws Exception {
        TridentServer server = new TridentServer();
        // Names the submit URL before the upload is triggered.
        Files.write(Paths.get("target/device.properties"), ("debug.trident.submit=" + server.getUrl() + "\n").getBytes());
        try {
            Application app = RuntimeEnvironment.getApplication();
            AnalyticsManager.initialize(app);
            EventReporter2 reporter = EventReporter2.InstanceHolder.getInstance();

            // Uploads wait for a consent choice; an ad click sends what is stored 200 ms later.
            AnalyticsManager.setGdprState(true);
            new AnalyticsManager(app).logEvent("ad_click", "interstitial", "admob", "home", null, null, null);
            // Both events are at the server and the store is empty, so the accepted batch was
            // deleted.
            idleUntil(() -> server.events.size() == 2 && reporter.dbHelper.eventCount() == 0);
            assertEquals("set_gdpr", server.events.get(0).getString("name"));
            assertEquals("ad_click", server.events.get(1).getString("name"));
        } finally {
            // The properties file is removed even on failure, so later tests do not send to this
            // server.
            Files.delete(Paths.get("target/device.properties"));
            server.stop();
        }
    }

    // The framework base with consent on (VpnApplication turns it off); German locale: a GDPR user.
    @Test
    @Config(application = AppInitApplication.class, qualifiers = "de-rDE")
    public void gdprConsentDeclinedReachesTridentThroughItsProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.init(app); // VpnApplication's start does this (SdkInitializer); SessionTracker logs through it.
        assertNull(AppPrefs.getGdprConsent(app));
        EventReporter2 reporter = EventReporter2.InstanceHolder.getInstance();
        // Zero when the store does not exist yet, so the wait below still needs one new event.
        long before = reporter.dbHelper == null ? 0 : reporter.dbHelper.eventCount();
        GdprConsent.setGranted(false);
        // Waits for at least one event beyond those already stored.
        idleUntil(() -> reporter.dbHelper != null && reporter.dbHelper.eventCount() > before);
        assertEquals(Boolean.FALSE, AppPrefs.getGdprConsent(app));
        // The start's unique id reached Trident too (CALL_SET_CUSTOMER_USERID).
        assertEquals(AppInitApplication.getUniqueId(), AppPrefs.getUserId(app));
        List<EventRecord> events = reporter.dbHelper.loadEvents();
        // The newest stored event is the decline's set_gdpr.
        assertEquals("set_gdpr", new JSONObject(events.get(events.size() - 1).json).getString("name"));
    }

    // The pipeline runs on the Trident thread, which is idled here; the main looper is left alone.
    private static void idleUntil(BooleanSupplier done) {
        // Up to 1000 rounds of a 10 ms idle plus a 10 ms sleep, then asserts, so a condition that
        // never holds fails with "timed out".
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(HandlerHolder.getHandler().getLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
