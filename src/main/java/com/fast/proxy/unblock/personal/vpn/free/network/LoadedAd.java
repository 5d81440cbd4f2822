/*
 * Represents one loaded ad with its pricing, expiry and optional display timeout. The constructor
 * sets expireTime in epoch seconds and starts, on the main handler, a two-step timer that ends by
 * setting expired and calling expireListener. The listener setters and destroy also run their work
 * on the main handler, so timers and listeners are changed from one thread. destroy stops both
 * timers, drops the listeners and calls recycle, which clears the back-reference to the delivering
 * AdLoader and hands both objects to leak watching. getInfo feeds the infos list that AdLoader
 * reports.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

import com.google.gson.JsonObject;

import net.vallara.canary.Canary;

public abstract class LoadedAd {
    static final String TAG = LoadedAd.class.getSimpleName();
    /**
     * Set by AdLoader.notifyLoaded when the ad is handed to a listener; recycle uses it to start
     * leak watching for that loader.
     */
    AdLoader adapter;
    protected AdConfig adConfig;
    public float cpm;
    public Throwable destroyTrace;
    float ecpm;
    ExpireListener expireListener;
    DelayedTask2 expireTimer;
    public long expireTime;
    private boolean expireStarted;
    boolean expired;
    protected String extraInfo;
    public boolean loaded;
    TimeoutListener timeoutListener;
    /**
     * At -1, setTimeoutListener does nothing; a non-negative value in milliseconds enables the
     * timeout.
     */
    protected int timeoutMillis = -1;
    private DelayedTask2 timeoutTimer;
    private boolean timeoutStarted;
    protected String uiTag;

    public interface ExpireListener {
        void onExpired(LoadedAd loadedAd);
    }

    public interface TimeoutListener {
        void onTimeout(LoadedAd loadedAd);
    }

    public abstract boolean isEligible(Object obj);

    public static Activity currentActivity() {
        return AppGlobals.getCurrentActivity();
    }

    LoadedAd(AdConfig request) {
        this.adConfig = request;
        this.cpm = request.cpm;
        this.ecpm = this.adConfig.ecpm;
        // Expiry time in epoch seconds: getExpireTime is added to the current time in seconds, so
        // 300 gives a time 300 s ahead.
        this.expireTime = (long) (this.adConfig.placement.getExpireTime() + (System.currentTimeMillis() / 1000.0d));
        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
            public final void run() {
                if (!expireStarted) {
                    expireStarted = true;
                    if (expireTimer != null) {
                        expireTimer.cancel();
                        expireTimer = null;
                    }
                    // Warn 10 s before the expire time, then mark the ad expired 10 s later.
                    long delay = expireTime - (System.currentTimeMillis() / 1000);
                    // With 300 s left, the warning comes at 290 s and expiry at 300 s. With 5 s
                    // left the delay stays 5, so expiry comes at 15 s; a time already past gives a
                    // delay of 0 and expiry after 10 s.
                    if (delay > 10) {
                        delay -= 10;
                    }
                    if (delay < 0) {
                        delay = 0;
                    }
                    expireTimer = new DelayedTask2();
                    expireTimer.scheduleWithDelay(new Runnable() {
                        public final void run() {
                            if (expireListener != null) {
                                Logger2.debugWithTag(LoadedAd.TAG, "onAdWillExpired");
                            }
                            if (expireTimer != null) {
                                expireTimer.cancel();
                            }
                            expireTimer = new DelayedTask2();
                            expireTimer.scheduleWithDelay(new Runnable() {
                                public final void run() {
                                    // expired is set even when no listener is attached, so
                                    // isExpired still reports it.
                                    expired = true;
                                    if (expireListener != null) {
                                        expireListener.onExpired(LoadedAd.this);
                                        Logger2.debugWithTag(LoadedAd.TAG, "onAdExpired");
                                    }
                                }
                            }, 10000);
                        }
                    }, delay * 1000);
                    Logger2.debugWithTag(LoadedAd.TAG, "StartExpiredTime");
                }
            }
        });
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public String describe() {
        return "vendor = " + this.adConfig.placement + ", cpmInfo = " + this.cpm + ", ecpm = " + this.ecpm + ", expireTime = " + ((int) this.expireTime);
    }

    /**
     * In debug builds the current call stack is captured in destroyTrace. The cleanup is posted to
     * the main handler rather than done inline.
     */
    public void destroy() {
        if (Logger2.isDebuggable()) {
            this.destroyTrace = new Throwable();
        }
        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
            public final void run() {
                expireStarted = false;
                if (expireTimer != null) {
                    expireTimer.cancel();
                    expireTimer = null;
                }
                timeoutStarted = false;
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
                expireListener = null;
                timeoutListener = null;
                recycle();
            }
        });
    }

    /**
     * In debug builds with AdConfigState enabled, removes this ad from its placement's list, or
     * drops that placement's entry when its list is already empty.
     */
    public void recycle() {
        AdConfigState instance = AdConfigState.ConfigHolder.getInstance();
        if (Logger2.isDebuggable() && instance.enabled && !instance.placements.isEmpty() && instance.placements.containsKey(this.adConfig.placementName)) {
            if (!instance.placements.get(this.adConfig.placementName).isEmpty()) {
                instance.placements.get(this.adConfig.placementName).remove(this);
            } else {
                instance.placements.remove(this.adConfig.placementName);
            }
        }
        // AdLoader.cancel leaves leak watching to this step when ads were handed out; the
        // reference is then cleared.
        if (this.adapter != null) {
            this.adapter.watchLeaks();
            this.adapter = null;
        }
        AppProcessUtils.runSafely(new Runnable() {
            public final void run() {
                Canary.refWatcher.watch(LoadedAd.this);
            }
        }, "Canary");
    }

    public final boolean isExpired() {
        Logger2.debugWithTag(TAG, "isExpired: " + this.expired);
        return this.expired;
    }

    /**
     * Works only with trident enabled. The JSON always holds the group index, the index within the
     * group and the group's frequencyCap, plus ecpm when it is positive, and it is encrypted by
     * ConfigCrypto before being returned.
     */
    public String getInfo() {
        String info = null;
        if (AcbAdsManager.InstanceHolder.getInstance().isTridentEnabled()) {
            JsonObject dumpable = new JsonObject();
            if (this.ecpm > 0.0f) {
                dumpable.addProperty("ecpm", Float.valueOf(this.ecpm));
            }
            dumpable.addProperty("gSeq", Integer.valueOf(this.adConfig.getGroupIndex()));
            dumpable.addProperty("seqInG", Integer.valueOf(this.adConfig.getIndex()));
            dumpable.addProperty("pCnt", Integer.valueOf(this.adConfig.group.frequencyCap));
            if (dumpable.size() > 0) {
                info = ConfigCrypto.encrypt(dumpable.toString());
            }
        }
        return info;
    }

    public String getTag() {
        return "";
    }

    public final AdConfig getRequest() {
        return this.adConfig;
    }

    public final AdapterConfig getVendor() {
        return this.adConfig.placement;
    }

    public final void setExpireListener(final ExpireListener expireListener) {
        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
            public final void run() {
                LoadedAd.this.expireListener = expireListener;
            }
        });
    }

    /**
     * Does nothing while timeoutMillis is negative. A null listener stops the timer; a non-null
     * one starts it only if it is not already running, and the timer calls whichever listener is
     * set when it fires.
     */
    public final void setTimeoutListener(final TimeoutListener timeoutListener) {
        if (this.timeoutMillis >= 0) {
            ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
                public final void run() {
                    LoadedAd.this.timeoutListener = timeoutListener;
                    if (timeoutListener == null) {
                        timeoutStarted = false;
                        if (timeoutTimer != null) {
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                    } else if (!timeoutStarted) {
                        timeoutStarted = true;
                        timeoutTimer = new DelayedTask2();
                        timeoutTimer.scheduleWithDelay(new Runnable() {
                            public final void run() {
                                if (LoadedAd.this.timeoutListener != null) {
                                    LoadedAd.this.timeoutListener.onTimeout(LoadedAd.this);
                                }
                            }
                        }, (long) timeoutMillis);
                    }
                }
            });
        }
    }

    /**
     * Returns null when trident is disabled, and an empty JsonObject when there is no info.
     */
    public final JsonObject getExtraParams() {
        String info = getInfo();
        if (!AcbAdsManager.InstanceHolder.getInstance().isTridentEnabled()) {
            return null;
        }
        JsonObject extras = new JsonObject();
        if (!TextUtils.isEmpty(info)) {
            extras.addProperty("info", info);
        }
        return extras;
    }

    /**
     * Logs one ad_show_impression with the ui_tag from setUiTag, which may still be null.
     */
    public final void reportImpression() {
        Map<String, String> params = AdEventTracker.buildParams(this.adConfig);
        params.put("ui_tag", this.uiTag);
        AdEventTracker.logEvent("ad_show_impression", params, 1);
    }

    public final void setUiTag(String uiTag) {
        this.uiTag = uiTag;
    }
}
