package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import java.io.File;
import java.util.UUID;

/**
 * Stand-in for the crash-reporting kit that VpnApplication hands to ReportingSdk (see there). It
 * captures crashes with the kit's files in the tree: a CrashHandler ahead of the previous default
 * handler, the crash with its trimmed stack trace in this run's user log (UserLogManager,
 * RotatingLogFile), and a crash marker (MarkerFile). The reporting service is not rebuilt: nothing
 * is sent.
 */
public final class ErrorReporter2 implements CrashHandler.Handler, CrashHandler.ReportProvider, UserLogManager.LogFileProvider {
    private File directory;
    UserLogManager userLog;

    void start(Context context) {
        directory = new File(context.getFilesDir(), ".reporting");
        directory.mkdirs();
        userLog = new UserLogManager(context, this, UUID.randomUUID().toString());
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A device always has a default handler. A plain JVM has none: its last resort prints the
        // crash, as the thread group does (which would call the default handler, this one, again).
        if (previous == null) {
            previous = (thread, throwable) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                throwable.printStackTrace();
            };
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, this, true, previous));
    }

    @Override
    public File getDirectory() {
        return directory;
    }

    @Override
    public ReportData getReport() {
        return new ReportData();
    }

    @Override
    public void handle(CrashHandler.ReportProvider reportProvider, Thread thread, Throwable throwable, boolean fatal) {
        new MarkerFile("crash_marker", this).create();
        StringBuilder line = new StringBuilder(thread.getName()).append(": ").append(throwable);
        for (StackTraceElement frame : new CompositeStackTraceTrimmer(new RepeatedFrameTrimmer()).trim(throwable.getStackTrace())) {
            line.append(" at ").append(frame);
        }
        userLog.logWriter.append2(System.currentTimeMillis(), line.toString());
        userLog.logWriter.closeQueue();
    }
}
