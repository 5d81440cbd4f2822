package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for a play-services-ads internal (not served by any registry reachable here): the signal collection context: the app context, the executor the tasks run on, the
 * advertising id client, and the lookup of the reflective methods the tasks call. The method
 * names come encrypted and their key is not in the app, so no lookup finds a method here.
 */
public class zzcz {
    private final Context context;
    private final int timeoutMillis;
    private ExecutorService executor;
    private AdvertisingIdClient adIdClient;

    public zzcz(Context context, int timeoutMillis) {
        this.context = context;
        this.timeoutMillis = timeoutMillis;
    }

    synchronized void initialize(boolean withAdId) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (withAdId && adIdClient == null) {
            adIdClient = new AdvertisingIdClient(context);
        }
    }

    public Context getContext() {
        return context;
    }

    public synchronized boolean isInitialized() {
        return executor != null;
    }

    public synchronized ExecutorService zzab() {
        return executor;
    }

    public int zzx() {
        return timeoutMillis;
    }

    public synchronized boolean zzaf() {
        return adIdClient != null;
    }

    public synchronized AdvertisingIdClient zzan() {
        return adIdClient;
    }

    public Method zza(String encodedClass, String encodedMethod) {
        return null;
    }
}
