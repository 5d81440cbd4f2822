/*
 * Starts a service without letting exceptions escape, returning the ComponentName or null. If
 * startService throws and the caller allows it on API 26 or later, the same intent is retried with
 * startForegroundService. That call obliges the started service to call startForeground shortly
 * after it starts.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ServiceStarter {
    public static ComponentName startServiceSafely(Context ctx, Intent intent, boolean useForegroundService)
    {
        ComponentName componentName = null;

        try {
            componentName = ctx.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();

            // Without the flag, or below API 26, a failed startService simply returns null.
            if (useForegroundService && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    componentName = ctx.startForegroundService(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        return componentName;
    }
}
