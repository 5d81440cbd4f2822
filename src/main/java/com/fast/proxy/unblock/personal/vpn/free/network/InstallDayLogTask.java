/*
 * Logs a one-time OPEN_DAY_1 or OPEN_DAY_6 event when the task runs on whole day 1 or day 6 after
 * the stored install time. A per-day boolean in the same storage keeps each event from being sent
 * more than once.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

public final class InstallDayLogTask implements Runnable {

    @Override
    public final void run() {
        MmkvStorage prefs = MmkvStorage.openSingleProcess(AppInitApplication.getAppContext(), "connect_app_info");
        long intallationTime = prefs.getLong("MMKV_KEY_INSTALLATION_DATE", -1);
        // A missing date reads as -1, and neither that nor zero passes this check, so nothing is
        // logged until an install time has been stored.
        if (intallationTime > 0) {
            long current = System.currentTimeMillis();
            // Integer division floors the result: 30 hours and 47 hours after install both give
            // day 1, and 48 hours gives day 2.
            long day = (current - intallationTime) / (24 * 60 * 60 * 1000); // A day is 24 hours.

            if (day == 1 || day == 6) {
                String key = "MMKV_KEY_HAS_LOGGED_" + day;
                if (!prefs.getBoolean(key, false)) {
                    EventTracker.trackEventWithParams("OPEN_DAY_"+day, null);
                    prefs.putBoolean(key, true);
                }
            }
        }

    }
}
