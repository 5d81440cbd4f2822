/*
 * Predicate that decides whether a given ReportEntry is accepted, returning true to keep it.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

interface ReportFilter {
    boolean accept(ReportEntry reportEntry);
}
