/*
 * trim receives the whole element array and returns the elements to keep.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Shortens a stack trace before it is stored.
 */
interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] elements);
}
