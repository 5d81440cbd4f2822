/*
 * A zzcg subclass built only through create(), which runs the static zza setup with the context
 * and flag before constructing the instance. Its task-list override returns the base list
 * unchanged unless context.zzab() is non-null and zzqt is set. In that case it copies the base
 * tasks into a new list and appends one AdvertisingIdTask.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcg;
import com.google.android.gms.internal.ads.zzcz;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ExtendedSignalCollector extends zzcg {
    private ExtendedSignalCollector(Context context, String activity, boolean debug) {
        super(context, activity, debug);
    }

    public static ExtendedSignalCollector create(String breakdown, Context applicationContext, boolean shuffle) {
        zza(applicationContext, shuffle);

        return new ExtendedSignalCollector(applicationContext, breakdown, shuffle);
    }

    @Override
    protected final List<Callable<Void>> zza(zzcz context, zzba cripto, SignalOptions usi) {
        List<Callable<Void>> result;
        if (context.zzab() == null || !zzqt) {
            result = super.zza(context, cripto, usi);
        } else {
            // This int becomes the last constructor argument of the appended AdvertisingIdTask.
            int timeoutMillis = context.zzx();

            List<Callable<Void>> tasks = new ArrayList<>();
            tasks.addAll(super.zza(context, cripto, usi));

            tasks.add(new AdvertisingIdTask(context, "1QeH3Cf7T53ayw17Ebbo9YTdhU+IFx0X5nCtC5gZQym4uicOVPXxYWmMK9k58i8n", "bHJRpFJ+2R5LAbYQUBDMyfYpLd1oiGixlpIqMJOBQPY=", cripto, timeoutMillis));

            result = tasks;
        }

        return result;
    }
}
