/*
 * log() has an empty body, so every call to it has no effect.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * The log call of the crash-capture code. Its callers pass nothing and build their messages
 * apart, so there is nothing to write.
 */
public final class Logger {
    public static void log() {
    }
}
