/*
 * Each single-session report arrives as one ReportEntry through handle.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Takes the small (single-session) crash reports.
 */
interface SessionSink {
    void handle(ReportEntry reportEntry);
}
