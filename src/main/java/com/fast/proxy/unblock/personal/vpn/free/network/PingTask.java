/*
 * Runs the system ping command against one host on whatever thread executes the task, blocking
 * until the process exits. It then posts the outcome to the given Handler, so the callback runs on
 * that Handler's thread with true for exit status 0 and false otherwise.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;

import java.io.IOException;

public final class PingTask implements Runnable {
    final String host;
    final Handler handler;
    final PingUtils.PingCallback callback;

    public PingTask(String host, Handler handler, PingUtils.PingCallback callBack) {
        this.host = host;
        this.handler = handler;
        this.callback = callBack;
    }

    @Override
    public final void run() {
        try {
            Runtime run = Runtime.getRuntime();
            // The host is passed as a single argument so it cannot add options.
            Process proc = run.exec(new String[]{"ping", "-c", "3", "-w", "5", host});
            // waitFor blocks this thread. With -c 3 and -w 5, ping stops after three replies or
            // five seconds, whichever comes first.
            int ret = proc.waitFor();
            if (ret == 0) {

                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("ping ").append(host).append(" succeeded.");

                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onPingResult(true);
                    }
                });
            } else {

                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("ping ").append(host).append(" failed.");

                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onPingResult(false);
                    }
                });
            }
        } catch (IOException | InterruptedException e) {
            // On IOException or interruption the callback is never posted, so the caller receives
            // no result at all in those cases.
            e.printStackTrace();
        }

    }
}
