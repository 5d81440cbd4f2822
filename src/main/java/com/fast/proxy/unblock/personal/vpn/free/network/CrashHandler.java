/*
 * Wraps a thread's uncaught-exception handling. The stored Handler receives the report provider,
 * the thread, the error and the fatal flag. The handler passed in at construction is then invoked,
 * so the usual crash behaviour still follows. The handling flag is true only while this sequence
 * runs.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.concurrent.atomic.AtomicBoolean;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    final AtomicBoolean handling;
    private final Handler handler;
    private final boolean isFatal;
    private final ReportProvider reportProvider;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    interface Handler {
        void handle(ReportProvider reportProvider, Thread thread, Throwable error, boolean fatal);
    }

    interface ReportProvider {
        ReportData getReport();
    }

    public CrashHandler(Handler handler, ReportProvider reportProvider, boolean fatal, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.handler = handler;
        this.reportProvider = reportProvider;
        this.isFatal = fatal;
        this.defaultHandler = uncaughtExceptionHandler;
        this.handling = new AtomicBoolean(false);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Set before delegating so other code can tell that a crash is being processed; the
        // finally block resets it.
        this.handling.set(true);
        try {
            this.handler.handle(this.reportProvider, thread, throwable, this.isFatal);
        } catch (Exception e) {
            Logger.log();
            // The finally block still runs after this return, so the default handler is called
            // even when the custom handler throws.
            return;
        } finally {
            Logger.log();
            this.defaultHandler.uncaughtException(thread, throwable);
            this.handling.set(false);
        }
    }
}
