/*
 * Throws an uncaught exception on a thread named "worker". It checks that crash handling wrote it
 * to the reporter's user log exactly once and left a crash_marker file in the reporter's
 * directory. The exception must also still reach the previous handler exactly once. System.err is
 * swapped for a buffer while the thread runs, so the previous handler's printout can be counted.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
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
    public void anUncaughtExceptionIsWrittenToTheUserLogOnceAndPassedOnOnce() throws Exception {
        // VpnApplication started the reporting SDK once consent was complete.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash-capture-check");
        }, "worker");
        PrintStream err = System.err;
        ByteArrayOutputStream passedOn = new ByteArrayOutputStream();
        // Autoflush is on, so every print lands in the buffer. The finally block restores
        // System.err even if join is interrupted.
        System.setErr(new PrintStream(passedOn, true, "UTF-8"));
        try {
            worker.start();
            worker.join();
        } finally {
            System.setErr(err);
        }
        ErrorReporter2 reporter = ReportingSdk.instance.errorReporter;
        String log = new String(reporter.userLog.logWriter.getLogBytes(), StandardCharsets.UTF_8);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one equals the number
        // of matches even when a match ends the text. For example, one occurrence gives 2 pieces,
        // so the count is 1. The log is the failure message, so a mismatch shows it.
        assertEquals(log, 1, log.split("worker: java.lang.IllegalStateException: crash-capture-check at ", -1).length - 1);
        assertTrue(new File(reporter.getDirectory(), "crash_marker").exists());
        // The previous handler (here the JVM's last resort, which prints the crash) ran once.
        String printed = passedOn.toString("UTF-8");
        // Counts the standard uncaught-exception prefix with the same split trick. Zero would mean
        // the exception was not passed on, and two would mean it was passed on twice.
        assertEquals(printed, 1, printed.split("Exception in thread \"worker\" ", -1).length - 1);
    }
}
