package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The settings an uncaught exception's report is handled with.
 */
final class ReportData {
}
