/*
 * Each signal request runs the tasks from zza on the shared zzcz executor, waiting up to zzx
 * milliseconds for each and cancelling any that fail or time out. It then appends the touch count,
 * the view and screen sizes, the package and the breakdown to the payload text. Until the static
 * zza creates the shared zzcz, a fresh one with no executor is used and no task runs.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.fast.proxy.unblock.personal.vpn.free.network.ClickSignalCollector;
import com.fast.proxy.unblock.personal.vpn.free.network.SignalOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a play-services-ads internal (not served by any registry reachable here): the click signal collector: it counts touches, keeps the view's size, and builds a
 * signal by running its signal tasks (zza) on the collection context and printing the payload.
 */
public class zzcg implements ClickSignalCollector {
    protected static boolean zzqt;
    private static zzcz shared;

    private final Context context;
    private final String breakdown;
    private final boolean debug;
    private int touches;
    private int viewHeight;
    private int viewWidth;
    private int rotation;
    private View view;

    protected zzcg(Context context, String breakdown, boolean debug) {
        this.context = context;
        this.breakdown = breakdown;
        this.debug = debug;
    }

    protected static synchronized void zza(Context context, boolean withAdId) {
        if (shared == null) {
            shared = new zzcz(context, 2000);
        }
        shared.initialize(withAdId);
        zzqt = withAdId;
    }

    protected List<Callable<Void>> zza(zzcz context, zzba payload, SignalOptions options) {
        return new ArrayList<>();
    }

    @Override
    public void recordTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touches++;
        }
    }

    @Override
    public void setDimensions(int viewHeight, int viewWidth, int rotationAtCapture) {
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        this.rotation = rotationAtCapture;
    }

    @Override
    public void registerView(View view) {
        this.view = view;
    }

    @Override
    public String getSignalFromActivity(Context context, String packageName, View foregroundView, Activity activity) {
        return collect(context, packageName);
    }

    @Override
    public String getSignalFromView(Context context, String packageName, View captureView) {
        return collect(context, packageName);
    }

    @Override
    public String getSignal(Context context) {
        return collect(context, null);
    }

    private String collect(Context context, String packageName) {
        zzcz collection;
        synchronized (zzcg.class) {
            collection = shared != null ? shared : new zzcz(context, 2000);
        }
        zzba payload = new zzba();
        List<Callable<Void>> tasks = zza(collection, payload, new SignalOptions());
        if (collection.zzab() != null) {
            List<Future<Void>> running = new ArrayList<>();
            for (Callable<Void> task : tasks) {
                running.add(collection.zzab().submit(task));
            }
            for (Future<Void> future : running) {
                try {
                    future.get(collection.zzx(), TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    future.cancel(true);
                }
            }
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return payload + "&t=" + touches + "&vh=" + viewHeight + "&vw=" + viewWidth + "&r=" + rotation
                + "&sw=" + metrics.widthPixels + "&sh=" + metrics.heightPixels
                + (packageName == null ? "" : "&p=" + packageName) + (breakdown == null ? "" : "&b=" + breakdown);
    }
}
