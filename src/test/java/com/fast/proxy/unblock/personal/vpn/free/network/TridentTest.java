package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TridentTest {

    @Test
    public void eventsLoggedThroughAnalyticsManagerAreStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsManager.initialize(app);
        EventReporter2 reporter = EventReporter2.InstanceHolder.getInstance();

        new AnalyticsManager(app).logEvent("ad_click", "interstitial", "admob", "home", null, null, null);
        idleUntil(() -> reporter.dbHelper != null && reporter.dbHelper.eventCount() > 0);
        JSONObject stored = new JSONObject(reporter.dbHelper.loadEvents().get(0).json);
        assertEquals("ad_click", stored.getString("name"));
        assertEquals("interstitial", stored.getString("ad_type"));
    }

    // The pipeline runs on the Trident thread, which is idled here; the main looper is left alone.
    private static void idleUntil(BooleanSupplier done) {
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
