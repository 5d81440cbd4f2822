/*
 * Wraps android.os.Trace, which exists only from API 18 (JELLY_BEAN_MR2); below that every call
 * does nothing. Sections nest per thread, so each begin needs one end on the same thread,
 * innermost first.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Build;
import android.os.Trace;

/**
 * Systrace sections (android.os.Trace) around the ads start-up steps. begin/startTrace and
 * end/endTrace are the same calls under the callers' other names.
 */
public final class TraceSection {
    public static void beginSection(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(name);
        }
    }

    public static void endSection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    /**
     * These aliases only forward, so begin, startTrace and beginSection all push onto one stack,
     * and any of the end calls closes the innermost section.
     */
    public static void begin(String name) {
        beginSection(name);
    }

    public static void end() {
        endSection();
    }

    public static void startTrace(String name) {
        beginSection(name);
    }

    public static void endTrace() {
        endSection();
    }
}
