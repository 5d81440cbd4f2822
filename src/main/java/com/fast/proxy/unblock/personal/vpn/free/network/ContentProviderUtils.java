/*
 * Calls a content provider method through the given context's ContentResolver, retrying up to
 * three times with a 3 ms pause while the result is null. Any SecurityExceptions from those
 * attempts are counted and reported to EventTracker. The first report carries the time since
 * resetFailureTimer was last called, scaled to seconds, minutes, hours or days; later reports
 * carry only the URI. call2 makes the same call with the application context from
 * AppInitApplication.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public final class ContentProviderUtils {
    /**
     * Set by the first SecurityException report; after that, reports use the shorter ErrorUri
     * form.
     */
    private static boolean reportedFailure = false;
    /**
     * Set by resetFailureTimer; the first report measures its time span from this value.
     */
    private static long firstFailureTime;

    // Tries the call up to three times; SecurityExceptions are counted and reported
    public static Bundle callProvider(Context context, Uri uri, String methodName, Bundle extras) {
        int securityFailures = 0;
        Bundle result = null;
        int attempt = 0;
        while (true) {
            if (attempt >= 3) {
                break;
            }
            try {
                result = context.getContentResolver().call(uri, methodName, null, extras);
            } catch (SecurityException e) {
                securityFailures++;
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException stops the retries at once, with no pause.
                break;
            }
            // A null result, including after a SecurityException, falls through to the pause and
            // another attempt.
            if (result != null) {
                break;
            }
            try {
                Thread.sleep(3);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            attempt++;
        }
        if (securityFailures != 0) {
            if (!reportedFailure) {
                reportedFailure = true;
                // Example: 5400000 ms is 5400 s, which is over 60, so 90 m; 90 is over 60, so 1 h
                // (integer division); reported as "1h". Exactly 60 s stays "60s".
                long timeSpan = (System.currentTimeMillis() - firstFailureTime) / 1000L;
                String unit = "s";
                if (timeSpan > 60L) {
                    timeSpan /= 60L;
                    unit = "m";
                    if (timeSpan > 60L) {
                        timeSpan /= 60L;
                        unit = "h";
                        if (timeSpan > 24L) {
                            timeSpan /= 24L;
                            unit = "d";
                        }
                    }
                }
                EventTracker.logEvent("ContentProviderUtils_Failed", "Reason", "SecurityException" + securityFailures, "TimeSpan", timeSpan + unit, "FirstUri", uri.toString());
            } else {
                EventTracker.logEvent("ContentProviderUtils_Failed", "Reason", "SecurityException" + securityFailures, "ErrorUri", uri.toString());
            }
        }
        return result;
    }

    public static void resetFailureTimer() {
        firstFailureTime = System.currentTimeMillis();
    }

    public static Bundle call2(Uri uri, String methodName, Bundle extras) {
        return callProvider(AppInitApplication.getAppContext(), uri, methodName, extras);
    }
}
