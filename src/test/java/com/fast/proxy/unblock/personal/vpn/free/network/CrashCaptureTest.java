package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.Host.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CrashCaptureTest {

    @Test
    public void anUncaughtExceptionIsWrittenToTheUserLog() throws Exception {
        // VpnApplication started the reporting SDK once consent was complete.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash-capture-check");
        }, "worker");
        worker.start();
        worker.join();
        String log = new String(ReportingSdk.instance.errorReporter.userLog.logWriter.getLogBytes(), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("worker: java.lang.IllegalStateException: crash-capture-check at "));
    }
}
