package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.HashMap;

/**
 * Posted to the work handler when the ads session ends: the reporter sends the session's end.
 */
final class AdStatsReporter$4 implements Runnable {
    final AdStatsReporter reporter;

    AdStatsReporter$4(AdStatsReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        reporter.report("session_end", new HashMap<String, String>(), null);
    }
}
