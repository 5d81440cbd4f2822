/*
 * Each large report reaches the sink as one ReportEntry; SessionSink takes the single-session
 * ones.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Takes the large (multi-file) crash reports.
 */
interface ReportSink {
    void handle(ReportEntry reportEntry);
}
