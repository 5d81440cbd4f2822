/*
 * When run, it asks the reporter to send a session_end event with a fresh empty attribute map and
 * a null third argument.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;

/**
 * Posted to the work handler when the ads session ends: the reporter sends the session's end.
 */
final class SessionEndReportTask implements Runnable {
    final AdStatsReporter reporter;

    SessionEndReportTask(AdStatsReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        // A new HashMap on each run, so no two reports share one map.
        reporter.report("session_end", new HashMap<String, String>(), null);
    }
}
