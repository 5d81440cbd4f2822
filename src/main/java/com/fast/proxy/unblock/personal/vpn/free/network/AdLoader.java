/*
 * Runs one ad load for a single vendor adapter and reports how it ended. createAdapter builds a
 * vendor subclass by reflection. load() checks state, connectivity and the configured network
 * type, arms a request timeout, and calls doLoad, either at once or after a reflective
 * initializeSDK once the vendor is ready. Subclasses end a load by calling notifyLoaded or
 * notifyFailed; these post to the Handler made in load(), update state, log events, report stats,
 * hand the result to loadListener and then call cancel(). cancel() stops both timers and clears
 * the listener, so a later callback finds no listener unless one is set again.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Application;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.vallara.canary.Canary;

public abstract class AdLoader {
    protected AdConfig count;
    public final AdConfig config;
    public final Context appContext;
    /**
     * Holds the pending result delivery; each notify call cancels the one before it and then
     * schedules its own.
     */
    private DelayedTask2 callbackTimer;
    private Handler handler;
    /**
     * Set by reportStart and cleared by the first reportFailure that has a non-null error, so the
     * stats service gets at most one failure report per reportStart.
     */
    private boolean failureReportPending = false;
    /**
     * Here it moves from IDLE to RUNNING in load(), then to FINISHED, FAILED or CANCELLED; load()
     * only starts a load from IDLE.
     */
    int state = TaskState.IDLE;
    public LoadListener loadListener;
    /**
     * Set by each load() and used for elapsed_time in the success and failure events.
     */
    long startTime;
    /**
     * True once ads were handed to a listener. cancel() then skips leak watching, because each
     * handed-out LoadedAd keeps a reference back here and starts the watching from its recycle.
     */
    boolean hasLoaded = false;
    protected String waterfallId;
    protected DelayedTask2 requestTimer;

    public interface LoadListener {
        void onLoad(List<LoadedAd> list, ErrorInfo errorInfo);
    }

    public abstract void doLoad();

    public abstract void initAdapter();

    public boolean shouldLoad() {
        return true;
    }

    /**
     * initAdapter runs inside this constructor, before any subclass field initializers, so an
     * override cannot rely on them.
     */
    protected AdLoader(Context context, AdConfig request) {
        this.config = request;
        this.appContext = context.getApplicationContext();
        initAdapter();
    }

    /**
     * Finds the vendor class by placement name and calls its static initSDK(Context). Only when
     * that returns true is the adapter built through its (Context, AdConfig) constructor. Returns
     * null for a null request, a false initSDK, a reflective failure, or any other throwable
     * caught by the outer catch, for example when loadClass yields null.
     */
    public static AdLoader createAdapter(Context context, AdConfig request) {
        AdLoader adapter = null;
        if (request != null) {
            Class<?> vendorClz = AdapterLoader.loadClass(request.placement.name);
            try {
                try {
                    Method initSDK = vendorClz.getDeclaredMethod("initSDK", Context.class);
                    boolean shouldInitSDK = (Boolean) initSDK.invoke(null, context);
                    if (shouldInitSDK) {
                        vendorClz.getDeclaredConstructors();
                        adapter = (AdLoader) vendorClz.getConstructor(Context.class, AdConfig.class).newInstance(context, request);
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
            }
        }
        return adapter;
    }

    /**
     * Delivers a success on the handler thread and does nothing before load() has created the
     * handler.
     */
    public final void notifyLoaded(List<LoadedAd> ads) {
        if (this.handler != null) {
            final List<LoadedAd> list = ads;
            this.handler.post(new Runnable() {
                public final void run() {
                    if (callbackTimer != null) {
                        callbackTimer.cancel();
                    }
                    if (Logger2.isDebuggable()) {
                        Logger2.debugWithTag("AcbAd", "onLoadFinished ad(vendor=" + config.placement + ", ids=" + Arrays.asList(config.ids));
                    }
                    callbackTimer = new DelayedTask2();
                    callbackTimer.scheduleNow(new Runnable() {
                        public final void run() {
                            // Only a running load becomes FINISHED, so the cancel() that follows
                            // logs no adapter_cancel; a cancelled load stays CANCELLED.
                            if (state == TaskState.RUNNING) {
                                state = TaskState.FINISHED;
                            }
                            if (loadListener != null) {
                                List<LoadedAd> adsToCallback = list;
                                // Trims the list to countPerLoad. With countPerLoad 3 and 5 ads,
                                // the first 3 go out and needLoadCount is 0. With 1 ad,
                                // needLoadCount is 2, and a failure with the not-enough reason is
                                // logged for those 2.
                                if (!(list == null || list.size() <= config.countPerLoad)) {
                                    adsToCallback = list.subList(0, config.countPerLoad);
                                }
                                int successCount = 0;
                                if (adsToCallback != null) {
                                    successCount = adsToCallback.size();
                                }
                                int needLoadCount = config.countPerLoad;
                                if (adsToCallback != null) {
                                    needLoadCount = config.countPerLoad - adsToCallback.size();
                                }
                                Map<String, String> params = AdEventTracker.buildParams(config);
                                params.put("elapsed_time", AdEventTracker.formatElapsedTime(System.currentTimeMillis() - startTime));
                                AdEventTracker.logEvent("adapter_success", params, successCount);
                                AdStatsReporter.InstanceHolder.getInstance().report("adapter_success", params, buildReportParams("success", successCount, adsToCallback));
                                if (needLoadCount > 0) {
                                    reportFailure(null, needLoadCount);
                                }
                                loadListener.onLoad(adsToCallback, null);
                                if (adsToCallback != null) {
                                    for (LoadedAd ad : adsToCallback) {
                                        // Back-reference that LoadedAd.recycle uses to start leak
                                        // watching for this loader once the ad is gone.
                                        ad.adapter = AdLoader.this;
                                    }
                                    hasLoaded = true;
                                }
                                cancel();
                            } else if (list != null) {
                                for (LoadedAd ad2 : list) {
                                    if (ad2 != null) {
                                        ad2.destroy();
                                    }
                                }
                                cancel();
                            } else {
                                cancel();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Wraps doLoad in a trace section. An exception from doLoad is only sent to the crash
     * reporter; the load then ends through the request timer or a later notify call. Only failures
     * around the trace calls reach the outer catch and fail the load with code 9.
     */
    private void safeLoad() {
        try {
            TraceSection.startTrace("Trace#1" + getClass().getSimpleName());
            try {
                doLoad();
            } catch (Exception e) {
                try {
                    CrashReporter.getInstance().report(e);
                } catch (Throwable e2) {
                }
            } finally {
                TraceSection.endTrace();
            }
        } catch (Exception e) {
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable e2) {
            }
            notifyFailed(AdErrors.create(9, "Unexpected exception " + Log.getStackTraceString(e)));
        }
    }

    /**
     * Takes the same handler and timer path as notifyLoaded. With a listener set, it logs a
     * failure for the whole countPerLoad before calling the listener with null ads; cancel() runs
     * whether or not a listener is set.
     */
    public final void notifyFailed(ErrorInfo errorInfo) {
        if (this.handler != null) {
            final ErrorInfo errorInfo2 = errorInfo;
            this.handler.post(new Runnable() {
                public final void run() {
                    if (callbackTimer != null) {
                        callbackTimer.cancel();
                    }
                    if (Logger2.isDebuggable()) {
                        Logger2.debugWithTag("AcbAd", "onLoadFaild ad(vendor=" + config.placement + ", ids=" + Arrays.asList(config.ids) + ": " + errorInfo2);
                    }
                    callbackTimer = new DelayedTask2();
                    callbackTimer.scheduleNow(new Runnable() {
                        public final void run() {
                            if (state == TaskState.RUNNING) {
                                state = TaskState.FAILED;
                            }
                            if (loadListener != null) {
                                reportFailure(errorInfo2, config.countPerLoad);
                                loadListener.onLoad(null, errorInfo2);
                            }
                            cancel();
                        }
                    });
                }
            });
        }
    }

    public final Context getContext() {
        return this.appContext;
    }

    public final AdConfig getConfig() {
        return this.config;
    }

    /**
     * Sends the adapter_request stat and arms failureReportPending, which reportFailure needs
     * before it will send a failure stat.
     */
    public final void reportStart() {
        this.failureReportPending = true;
        Map<String, String> params = AdEventTracker.buildParams(this.config);
        AdStatsReporter.InstanceHolder.getInstance().report("adapter_request", params, buildReportParams("start", this.config.countPerLoad, null));
    }

    /**
     * Must be called on a thread with a Looper, because the Handler created here binds to it and
     * every result is posted back to it.
     */
    public final void load() {
        this.startTime = System.currentTimeMillis();
        AdEventTracker.logEvent("adapter_request", AdEventTracker.buildParams(this.config), this.config.countPerLoad);
        // A second load on the same loader fails with code 18, after the request event has been
        // logged. The notifyFailed call uses the handler from the earlier load and does nothing if
        // there is none.
        if (this.state != TaskState.IDLE) {
            notifyFailed(AdErrors.fromCode(18));
            return;
        }
        // The handler must exist before the notifyFailed calls below, since notifyFailed does
        // nothing without one.
        this.handler = new Handler();
        this.state = TaskState.RUNNING;
        NetworkInfo networkInfo = NetworkUtils2.getActiveNetworkInfo2();
        if (!NetworkUtils2.isConnected(networkInfo)) {
            notifyFailed(AdErrors.fromCode(12));
            return;
        }
        // A null network info, or a connection type the config forbids, falls through to code 13
        // at the end.
        if (networkInfo != null) {
            // Connection type 1 is Wi-Fi.
            int type = networkInfo.getType();
            boolean networkAllowed;
            switch (this.config.networkType) {
                case ALL:
                    networkAllowed = true;
                    break;
                case ONLY_WIFI:
                    networkAllowed = type == 1;
                    break;
                case ONLY_NOT_WIFI:
                    networkAllowed = type != 1;
                    break;
                default:
                    networkAllowed = false;
                    break;
            }
            if (networkAllowed) {
                if (Logger2.isDebuggable()) {
                    Logger2.debugWithTag("AcbAd", "Start to load ad(vendor=" + this.config.placement + ", ids=" + Arrays.asList(this.config.ids));
                }
                if (this.requestTimer != null) {
                    this.requestTimer.cancel();
                }
                // The timeout defaults to 60000 ms and is read per vendor under adAdapter, then
                // the lowercased vendor name, then loadTimeOut. Code 19 is the code that
                // reportFailure classifies as timeout.
                this.requestTimer = new DelayedTask2();
                this.requestTimer.scheduleWithDelay(new Runnable() {
                    public final void run() {
                        notifyFailed(AdErrors.fromCode(19));
                    }
                }, (long) AdConfigManager.getInt(60000, new String[]{"adAdapter", this.config.placement.name.toLowerCase(Locale.ENGLISH), "loadTimeOut"}));
                // If the vendor is not ready, its static initializeSDK(Application, Runnable) is
                // called and runnable1 retries once. If the vendor is still not ready, the load
                // fails with code 22; after cancel() the retry does nothing.
                if (shouldLoad()) {
                    safeLoad();
                    return;
                }
                Runnable runnable1 = new Runnable() {
                    public final void run() {
                        if (state != TaskState.CANCELLED) {
                            if (shouldLoad()) {
                                safeLoad();
                                return;
                            }
                            String vName = config.placement.name;
                            notifyFailed(AdErrors.create(22, "Adapter is initia failed ======> vendorName : " + (TextUtils.isEmpty(vName) ? "" : vName)));
                        }
                    }
                };
                // If no class is found, nothing further starts here and only the request timer
                // ends this load.
                Class vendorClz = AdapterLoader.loadClass(this.config.placement.name);
                if (vendorClz != null) {
                    try {
                        vendorClz.getDeclaredMethod("initializeSDK", new Class[]{Application.class, Runnable.class}).invoke(null, new Object[]{AppGlobals.getApplication(), runnable1});
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyFailed(AdErrors.create(9, "Unexpected exception " + Log.getStackTraceString(e)));
                    }
                }
                return;
            }
        }
        notifyFailed(AdErrors.fromCode(13));
    }

    /**
     * Called at the end of every result delivery as well as by owners. It logs adapter_cancel only
     * for a running load. Clearing loadListener keeps later callbacks from reaching it. Leak
     * watching starts here only when no ads were handed out; otherwise LoadedAd.recycle starts it.
     */
    public void cancel() {
        if (this.requestTimer != null) {
            this.requestTimer.cancel();
            this.requestTimer = null;
        }
        if (this.callbackTimer != null) {
            this.callbackTimer.cancel();
        }
        if (this.state == TaskState.RUNNING) {
            AdEventTracker.logEvent("adapter_cancel", AdEventTracker.buildParams(this.config), this.config.countPerLoad);
            this.state = TaskState.CANCELLED;
            if (Logger2.isDebuggable()) {
                Logger2.debugWithTag("AcbAd", "Cancel loading ad(vendor=" + this.config.placement + ", ids=" + Arrays.asList(this.config.ids));
            }
        }
        this.loadListener = null;
        if (!this.hasLoaded) {
            watchLeaks();
        }
    }

    public final void setAdCount(AdConfig s) {
        this.count = s;
    }

    /**
     * Returns null when the JsonObject ends up with no members. ad_count is added only when
     * positive, and only non-empty infos are listed.
     */
    final JsonObject buildReportParams(String s, int req, List<LoadedAd> data) {
        // With an empty waterfallId, a count of 0 and no ads, the result is just a type member,
        // for example {"type":"timeout"}, which is what reportFailure sends.
        JsonObject dumpable = new JsonObject();
        dumpable.addProperty("type", s);
        if (!TextUtils.isEmpty(this.waterfallId)) {
            dumpable.addProperty("waterfall_id", this.waterfallId);
        }
        if (req > 0) {
            dumpable.addProperty("ad_count", Integer.valueOf(req));
        }
        // infos holds each ad's non-empty getInfo string, so the key is absent whenever trident is
        // disabled.
        if (!(data == null || data.isEmpty())) {
            JsonArray arr = new JsonArray();
            for (LoadedAd ad : data) {
                String info = ad.getInfo();
                if (!TextUtils.isEmpty(info)) {
                    arr.add(info == null ? JsonNull.INSTANCE : new JsonPrimitive(info));
                }
            }
            if (arr.size() > 0) {
                dumpable.add("infos", arr);
            }
        }
        if (dumpable.size() > 0) {
            return dumpable;
        }
        return null;
    }

    /**
     * A null error stands for too few ads and is logged with a vendor failed_not_enough reason.
     * The stats service gets one failure per reportStart, and only for a non-null error: code 19
     * goes as timeout, 90 as 3rd_sdk_failed and anything else as others.
     */
    protected final void reportFailure(ErrorInfo errorInfo, int count) {
        String category;
        Map<String, String> params = AdEventTracker.buildParams(this.config);
        params.put("reason", AdErrors.toLogString(errorInfo == null ? AdErrors.fromVendorMessage(this.config.placement.name, "failed_not_enough") : errorInfo));
        params.put("elapsed_time", AdEventTracker.formatElapsedTime(System.currentTimeMillis() - this.startTime));
        AdEventTracker.logEvent("adapter_failed", params, count);
        if (this.failureReportPending && errorInfo != null) {
            this.failureReportPending = false;
            if (errorInfo.errorCode == 19) {
                category = "timeout";
            } else if (errorInfo.errorCode == 90) {
                category = "3rd_sdk_failed";
            } else {
                category = "others";
            }
            AdStatsReporter.InstanceHolder.getInstance().report("adapter_failed", params, buildReportParams(category, 0, null));
        }
    }

    public final void setWaterfallId(String waterfallId) {
        this.waterfallId = waterfallId;
    }

    /**
     * Registers this loader with Canary.refWatcher inside AppProcessUtils.runSafely; it is called
     * from cancel() and from LoadedAd.recycle.
     */
    protected final void watchLeaks() {
        AppProcessUtils.runSafely(new Runnable() {
            public final void run() {
                Canary.refWatcher.watch(AdLoader.this);
            }
        }, "Canary");
    }
}
