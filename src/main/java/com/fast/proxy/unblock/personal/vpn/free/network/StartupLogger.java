/*
 * Writes one info line tagged Startup, with AppInitApplication's process name and this process's
 * pid, each time logStartup is called.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Process;
import android.util.Log;

/**
 * Logs each process start with its name and pid.
 */
public final class StartupLogger {
    public static void logStartup() {
        Log.i("Startup", AppInitApplication.getCurrentProcessName() + " started, pid " + Process.myPid());
    }
}
