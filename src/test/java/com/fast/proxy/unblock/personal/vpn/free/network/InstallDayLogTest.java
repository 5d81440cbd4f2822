/*
 * Checks that a session started a day and an hour after install logs OPEN_DAY_1 under the "Flurry"
 * log tag, and that a second run of InstallDayLogTask on the same day does not log it again.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

@Config(application = AppStart.Host.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class InstallDayLogTest {

    @Test
    public void aSessionOnTheDayAfterInstallLogsOpenDay1Once() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first start recorded the install date; it was a day and an hour ago.
        MmkvStorage.openSingleProcess(app, "connect_app_info").putLong("MMKV_KEY_INSTALLATION_DATE", System.currentTimeMillis() - 25 * 3600 * 1000L);
        // Starting an activity on the main thread begins the session that schedules the
        // install-day log.
        AppStart.onMain(() -> Robolectric.buildActivity(Activity.class).setup());
        // VpnApplication runs the install-day log 10 s after the session start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The entry may appear only after the looper has idled, so the test polls up to 300 times
        // with 10 ms sleeps, about 3 s in all.
        for (int i = 0; i < 300 && !flurry().contains("OPEN_DAY_1"); i++) {
            Thread.sleep(10);
        }
        assertTrue(flurry().toString(), flurry().contains("OPEN_DAY_1"));
        // Runs the task again directly; its entry must not be added a second time.
        new InstallDayLogTask().run();
        // The first and last index of the entry are equal only when it appears once.
        assertTrue(flurry().indexOf("OPEN_DAY_1") == flurry().lastIndexOf("OPEN_DAY_1"));
    }

    /**
     * Collects the message text of every log item under the "Flurry" tag, in logged order.
     */
    private static List<String> flurry() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Flurry")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
