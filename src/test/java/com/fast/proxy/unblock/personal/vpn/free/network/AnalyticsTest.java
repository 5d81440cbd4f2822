/*
 * Logs one event before Analytics.enable and one after, then reads what reached each client from
 * the AnalyticsClient and Flurry log tags. The first call shows that Flurry gets events regardless
 * of enable. The second shows what the enabled client does: it adds the version name, drops the
 * unpaired trailing argument and, for the event logged with true, sends a second event named with
 * the version.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// A plain Application: VpnApplication enables Analytics at its start, and this checks what is sent before.
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Collects the text of every log line under the tag, in logged order.
     */
    private static List<String> sent(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void eventsReachFlurryAlwaysAndTheAnalyticsClientOnlyOnceEnabled() {
        Analytics.logEventWithParams("Before", false, "k", "v");
        assertEquals(0, sent("AnalyticsClient").size());

        Analytics.enable();
        Analytics.logEventWithParams("Tapped", true, "Button", "Ok", "Unpaired");
        assertEquals(List.of("Tapped {App_VersionName=1.0.3, Button=Ok}", "Tapped_1.0.3 {}"), sent("AnalyticsClient"));
        assertEquals(List.of("Before {k=v}", "Tapped {Button=Ok}"), sent("Flurry"));
    }
}
