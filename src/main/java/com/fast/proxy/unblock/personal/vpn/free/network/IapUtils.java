/*
 * Shared billing helpers. They read a response code from a billing Bundle, map codes to the error
 * keys used in CoreError, and provide one lazily started worker thread. ConsumeOperation and
 * ReceiptVerifier post their service and network calls to that thread.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

public final class IapUtils {
    private static HandlerThread workerThread;

    /**
     * A missing RESPONSE_CODE counts as 0 (success). Integer and Long values are returned as ints.
     */
    public static int getResponseCode(Bundle bundle) {
        if (bundle != null) {
            Object value = bundle.get("RESPONSE_CODE");
            if (value == null) {
                return 0;
            }

            if (value instanceof Integer) {
                return (Integer)value;
            }

            if (value instanceof Long) {
                return (int)((Long)value).longValue();
            }
        }

        // A null bundle or a value of another type yields 6, which getErrorName maps to
        // fatal_error.
        return 6;
    }

    public static String getErrorName(int code) {
        String name;
        switch (code) {
            case 0:
                name = "ok";
                break;
            case 1:
                name = "cancelled";
                break;
            case 2:
                name = "network_connection_broken";
                break;
            case 3:
                name = "service_unavailable";
                break;
            case 4:
                name = "item_unavailable";
                break;
            case 5:
                name = "developer_error";
                break;
            case 6:
                name = "fatal_error";
                break;
            case 7:
                name = "item_already_owned";
                break;
            case 8:
                name = "item_not_owned";
                break;
            // Codes outside 0 to 8, such as -1 or 9, map to unknown_error.
            default:
                name = "unknown_error";
        }

        return name;
    }

    /**
     * Starts the IAPWorker thread on first use and reuses it afterwards. HandlerThread.getLooper
     * waits until the thread's looper exists.
     */
    static Looper getWorkerLooper() {
        if (workerThread == null) {
            workerThread = new HandlerThread("IAPWorker");
            workerThread.start();
        }

        return workerThread.getLooper();
    }
}
