package com.google.android.gms.internal.ads;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/** Stand-in for a play-services-ads internal (not served by any registry reachable here): a signal task: it looks up its method through the context, then (zzar) calls it and writes the answer into the payload. */
public abstract class zzei implements Callable {
    protected final zzcz zzps;
    protected final zzba zztq;
    protected Method zztz;
    private final String encodedClass;
    private final String encodedMethod;
    private final int size;
    private final int signalId;

    protected zzei(zzcz context, String encodedClass, String encodedMethod, zzba payload, int size, int signalId) {
        this.zzps = context;
        this.encodedClass = encodedClass;
        this.encodedMethod = encodedMethod;
        this.zztq = payload;
        this.size = size;
        this.signalId = signalId;
    }

    protected abstract void zzar() throws IllegalAccessException, InvocationTargetException;

    public Void zzat() {
        zztz = zzps.zza(encodedClass, encodedMethod);
        if (zztz == null) {
            return null;
        }
        try {
            zzar();
        } catch (IllegalAccessException | InvocationTargetException e) {
            // A signal that cannot be read stays unset in the payload.
        }
        return null;
    }

    @Override
    public Object call() throws Exception {
        return zzat();
    }
}
