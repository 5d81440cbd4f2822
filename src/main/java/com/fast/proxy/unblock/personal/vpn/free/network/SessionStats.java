/*
 * Reads session totals that SessionActivityCallbacks writes. Each call reopens the multi-process
 * framework_session store with SessionManager's context, so every read sees the latest stored
 * value.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class SessionStats {
    public static float getTotalUsageSeconds() {
        SessionManager sessionObserver = SessionManager.getInstance();
        MmkvStorage mmkv = MmkvStorage.openMultiProcess(sessionObserver.context, "framework_session");
        return mmkv.getFloat("hs.app.session.total_usage_seconds");
    }

    public static long getFirstSessionStartTime() {
        SessionManager sessionObserver = SessionManager.getInstance();
        MmkvStorage mmkv = MmkvStorage.openMultiProcess(sessionObserver.context, "framework_session");
        // Returns 0 until the first session has started.
        return mmkv.getLong("hs.app.session.first_session_start_time", 0L);
    }

    public static int getTotalSessionCount() {
        SessionManager sessionObserver = SessionManager.getInstance();
        MmkvStorage mmkv = MmkvStorage.openMultiProcess(sessionObserver.context, "framework_session");
        return mmkv.getInt("hs.app.session.total_session_count");
    }
}
