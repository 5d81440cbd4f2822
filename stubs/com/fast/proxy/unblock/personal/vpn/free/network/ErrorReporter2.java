package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Stand-in for the crash-reporting kit that VpnApplication hands to ReportingSdk (see there).
 */
public final class ErrorReporter2 {
}
