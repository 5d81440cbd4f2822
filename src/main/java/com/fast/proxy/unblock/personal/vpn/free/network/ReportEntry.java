/*
 * Pairs a report name with its SessionFiles so both travel together as one value.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class ReportEntry {
    public final SessionFiles info;
    public final String name;

    public ReportEntry(String reportName, SessionFiles sessionFiles) {
        this.name = reportName;
        this.info = sessionFiles;
    }
}
