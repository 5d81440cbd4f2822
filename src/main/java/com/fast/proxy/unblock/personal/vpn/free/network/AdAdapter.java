/*
 * Base for native ad adapters: subclasses supply the ad's text, its icon and image URLs, how views
 * become clickable and how to unbind, while this class fills an AdContainerView's title, subtitle,
 * body, action, icon and primary slots, tracks show and click events, and decides whether two ads
 * count as the same. Icon and image downloads are queued on the default task dispatcher from the
 * work handler, each tagged with this instance's id. ResourceLoadListener counts finished
 * downloads through a shared LoadState, and the caller's callback is reposted to the caller's own
 * thread. recycle marks the adapter destroyed, unbinds it, cancels its tagged downloads and clears
 * the click listeners, so load results that arrive later are dropped.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;
import net.vallara.autopilot.AutopilotEvent;

public abstract class AdAdapter extends LoadedAd {

    /**
     * Receives the outcome of loadResources; both methods are delivered on the thread that called
     * loadResources, and only while the adapter has not been recycled.
     */
    public interface LoadCallback {
        void onLoaded(AdAdapter adAdapter);

        void onLoadFailed(AdAdapter adAdapter, ErrorInfo errInfo);
    }

    /**
     * ICON, IMAGE and BOTH hold the same bit values as iconFlag and imageFlag, with BOTH equal to
     * 1 | 2.
     */
    public static final class LoadMode {
        public static final int ICON;
        public static final int IMAGE;
        public static final int BOTH;
        private static final int[] modes;

        static {
            ICON = 1;
            IMAGE = 2;
            BOTH = 3;
            modes = new int[] { ICON, IMAGE, BOTH };
        }

        protected LoadMode() {
            super();
        }
    }

    /**
     * Stored as clickListener or secondaryClickListener; handleClick calls both on the main
     * handler, and recycle clears both.
     */
    public interface ClickListener {
        void onClick();
    }

    /**
     * loadResources tests these with (resourceMask & flag) == flag. They must stay distinct single bits, or a
     * mask of 3 would no longer select both.
     */
    public static int iconFlag = 1;
    public static int imageFlag = 2;
    public static final String logTag;
    public ClickListener clickListener;
    /**
     * Debug-only replacements for the ad's own text or URL, used only when Logger2.isDebuggable()
     * is true and the value is non-empty; the icon and primary overrides start null, which
     * TextUtils.isEmpty treats as empty.
     */
    private static String overrideAction = "";
    private static String overrideBody = "";
    private static String overrideIconText;
    private static String overridePrimaryText;
    private static String overrideSubtitle = "";
    private static String overrideTitle = "";
    /**
     * Set by recycle; the wrapped load callbacks check it just before delivering, so results that
     * arrive after recycle are dropped.
     */
    private boolean destroyed;
    /**
     * Set by recycle, before unbind runs and before the listeners are cleared.
     */
    public boolean released;
    private ClickListener secondaryClickListener;
    /**
     * Value returned by getInfo, reused while it is non-empty.
     */
    private String cachedUniqueId;

    static {
        logTag = AdAdapter.class.getSimpleName();
    }

    public AdAdapter(final AdConfig adConfig) {
        super(adConfig);
        this.released = false;
        this.cachedUniqueId = null;
    }

    /**
     * Builds a new mutable list of seven keys on each call, so a caller may change its copy
     * without affecting others.
     */
    public static List<String> getDefaultKeys() {
        final List<String> list = new ArrayList<String>();
        list.add("image");
        list.add("icon");
        list.add("title");
        list.add("body");
        list.add("subtitle");
        list.add("callToAction");
        list.add("content");
        return list;
    }

    /**
     * Tag stamped on each download this adapter enqueues, in the form class name, "@", identity
     * hash; recycle scans the dispatcher for tasks carrying it.
     */
    private String getInstanceId() {
        return this.getClass().getName() + "@" + System.identityHashCode(this);
    }

    public abstract String getActionText();

    public abstract String getBody();

    public abstract String getIconUrl();

    public abstract String getImageUrl();

    public abstract String getSubtitle();

    public abstract String getTitle();

    /**
     * Default answer of false; subclasses may override it.
     */
    public boolean isReady() {
        return false;
    }

    /**
     * Reads a per-vendor boolean from the config under the lowercased vendor name, defaulting to
     * false; canRender is consulted only when that flag is true.
     */
    public final boolean isVisibleIn(final AdContainerView adContainerView) {
        if (AdConfigManager.getBoolean(false, "adAdapter", this.getVendor().name.toLowerCase(Locale.ENGLISH), "Tier2PageInUse")) {
            return this.canRender(adContainerView);
        }
        return false;
    }

    @Override
    public final String describe() {
        // expireTime is cast to int, so any fractional part is dropped.
        return "vendor = " + this.getVendor() + ", packageName = " + this.getTag() + ", title = " + this.getTitle() + ", body = " + this.getBody() + ", cpm = " + this.cpm + ", ecpm = " + this.ecpm + ", expireTime = " + (int) this.expireTime;
    }

    @Override
    public final String getInfo() {
        // Returns null while isTridentEnabled is false; otherwise a non-empty cached value is
        // returned as is, and the cache is filled only when the JSON dump is non-empty, with its
        // encrypted text.
        String cachedUniqueId;
        if (!((AcbAdsManager.InstanceHolder) null).getInstance().isTridentEnabled()) {
            cachedUniqueId = null;
        } else if (!TextUtils.isEmpty(this.cachedUniqueId)) {
            cachedUniqueId = this.cachedUniqueId;
        } else {
            final com.google.gson.JsonObject dumpable = new com.google.gson.JsonObject();
            if (dumpable.size() > 0) {
                this.cachedUniqueId = ConfigCrypto.encrypt(dumpable.toString());
            }
            cachedUniqueId = this.cachedUniqueId;
        }
        return cachedUniqueId;
    }

    @Override
    public abstract String getTag();

    @Override
    public final boolean isEligible(final Object candidate) {
        boolean matches = false;
        if (candidate instanceof AdAdapter) {
            final AdAdapter adAdapter = (AdAdapter)candidate;
            if (TextUtils.isEmpty(this.getTag()) || TextUtils.isEmpty(adAdapter.getTag())) {
                if (TextUtils.equals(this.getTitle(), adAdapter.getTitle()) && TextUtils.equals(this.getBody(), adAdapter.getBody())) {
                    matches = true;
                }
            }
            else if (TextUtils.equals(this.getTag(), adAdapter.getTag())) {
                matches = true;
            }
        }
        return matches;
    }

    public final void handleClick() {
        // The listeners run later on the main handler, clickListener before
        // secondaryClickListener; the event logging below runs at once on the calling thread.
        ThreadHelper.InstanceHolder.getInstance().mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (AdAdapter.this.clickListener != null) {
                    AdAdapter.this.clickListener.onClick();
                }
                if (AdAdapter.this.secondaryClickListener != null) {
                    AdAdapter.this.secondaryClickListener.onClick();
                }
            }
        });
        // Only vendors whose lowercased name ends in "native" log lib_3, once with the placement
        // name as the key and once with no parameters, plus the Autopilot native-ad click.
        final String vendorName = this.getVendor().name.toLowerCase(Locale.ENGLISH);
        if (!TextUtils.isEmpty(vendorName) && vendorName.endsWith("native")) {
            Logger2.debug("AutopilotAdClick - " + vendorName);
            final Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put(this.getRequest().placementName, "");
            AnalyticsHelper.logEvent("lib_3", parameters);
            AnalyticsHelper.logEvent("lib_3", null);
            AppProcessUtils.runSafely(new Runnable() {
                @Override
                public final void run() {
                    AutopilotEvent.onAdClick(AutopilotEvent.AdType.NativeAds, AdAdapter.this.getVendor().name);
                }
            }, "Autopilot");
        }
        // ad_chance comes from extraInfo, the value last stored by registerView2, so clicks are
        // reported with the same chance as the show.
        final Map<String, String> params = AdEventTracker.buildParams(this.getRequest());
        params.put("ui_tag", this.uiTag);
        params.put("ad_chance", this.extraInfo);
        AdEventTracker.logEvent("ad_click", params, 1);
        AdStatsReporter.InstanceHolder.getInstance().report("ad_click", params, this.getExtraParams());
    }

    @Override
    public void recycle() {
        // Order matters: the parent's recycle, then the flags, then unbind, then the cancellation
        // of this adapter's downloads is posted to the work handler, and the listeners are cleared
        // last. A click runnable already posted to the main handler that runs after this finds
        // both listeners null and calls neither.
        super.recycle();
        this.released = true;
        this.unbind();
        this.destroyed = true;
        ThreadHelper.InstanceHolder.getInstance().workHandler.post(new Runnable() {
            @Override
            public final void run() {
                Logger2.debugWithTag("AdAdapter", "cancelLoadResource");
                final TaskDispatcher dispatcher = DefaultTaskDispatcher.getDispatcher();
                final String instanceId = getInstanceId();
                // Both the running and the waiting lists are scanned for tasks whose tag equals
                // getInstanceId(); all matches are gathered before any cancel call, so cancelling
                // cannot disturb the iteration.
                final List<Task2> list = new ArrayList<Task2>();
                final Iterator<List<Task2>> workIterator = dispatcher.workList.iterator();
                while (workIterator.hasNext()) {
                    for (final Task2 task : workIterator.next()) {
                        if (task.tag == null || !task.tag.equals(instanceId)) {
                            continue;
                        }
                        list.add(task);
                    }
                }
                final Iterator<List<Task2>> waitIterator = dispatcher.waitList.iterator();
                while (waitIterator.hasNext()) {
                    for (final Task2 waitTask : waitIterator.next()) {
                        if (waitTask.tag == null || !waitTask.tag.equals(instanceId)) {
                            continue;
                        }
                        list.add(waitTask);
                    }
                }
                for (final Task2 matchingTask : list) {
                    matchingTask.cancel();
                }
            }
        });
        this.clickListener = null;
        this.secondaryClickListener = null;
    }

    @Override
    public final void onAdClicked() {
        // Starts an icon-only download with no callback; onAdShown does the same for the image.
        this.loadResources(AdAdapter.iconFlag, true, null);
    }

    @Override
    public final void onAdShown() {
        this.loadResources(AdAdapter.imageFlag, true, null);
    }

    /**
     * Wraps child in a new visible FrameLayout, keeping its layout width and height, or using -2
     * (ViewGroup.LayoutParams.WRAP_CONTENT) for both when it has no layout params. child must not
     * already have a parent, since addView rejects such a view.
     */
    public View wrapView(final AdContainerView adContainerView, final Context context, final View child) {
        final FrameLayout frameLayout = new FrameLayout(context);
        final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        frameLayout.addView(child, (layoutParams == null) ? -2 : layoutParams.width, (layoutParams == null) ? -2 : layoutParams.height);
        frameLayout.setVisibility(View.VISIBLE);
        return (View)frameLayout;
    }

    /**
     * resourceMask is a mask of iconFlag and imageFlag. The Handler is created on the calling thread, which
     * therefore needs a Looper. Results come back on that thread, while the lookup and enqueueing
     * run on the work handler.
     */
    public void loadResources(final int resourceMask, final boolean b, final LoadCallback callback) {
        final Handler handler = new Handler();
        ThreadHelper.InstanceHolder.getInstance().workHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Wraps the caller's callback so each result is reposted to handler and dropped if
                // destroyed is set by the time it runs; a null callback stays null and nothing is
                // reported.
                final LoadCallback loadCallback = (callback == null) ? null : new LoadCallback() {
                    @Override
                    public final void onLoaded(final AdAdapter adAdapter) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (!destroyed) {
                                    callback.onLoaded(adAdapter);
                                }
                            }
                        });
                    }

                    @Override
                    public final void onLoadFailed(final AdAdapter adAdapter, final ErrorInfo errorInfo) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (!destroyed) {
                                    callback.onLoadFailed(adAdapter, errorInfo);
                                }
                            }
                        });
                    }
                };
                // Pairs of URL and flag; a requested kind is skipped when its URL is empty.
                // Example: mask 3 with only an icon URL gives one pair, so the listener waits for
                // a single download.
                final ArrayList<Pair<String, Integer>> list = new ArrayList<Pair<String, Integer>>();
                if ((resourceMask & AdAdapter.iconFlag) == AdAdapter.iconFlag && !TextUtils.isEmpty(AdAdapter.this.getIconUrl())) {
                    list.add(new Pair<String, Integer>(AdAdapter.this.getIconUrl(), AdAdapter.iconFlag));
                }
                if ((resourceMask & AdAdapter.imageFlag) == AdAdapter.imageFlag && !TextUtils.isEmpty(AdAdapter.this.getImageUrl())) {
                    list.add(new Pair<String, Integer>(AdAdapter.this.getImageUrl(), AdAdapter.imageFlag));
                }
                if (list.isEmpty()) {
                    if (loadCallback != null) {
                        // Nothing to download counts as success. This Handler belongs to the work
                        // thread, so LoadedNotifier calls the wrapper there, and the wrapper
                        // reposts to the caller's thread.
                        new Handler().post(new LoadedNotifier(AdAdapter.this, loadCallback));
                    }
                }
                else {
                    // One LoadState is shared by every listener of this call, so the callback
                    // fires only when its count reaches list.size().
                    final LoadState loadState = new LoadState();
                    for (final Pair<String, Integer> pair : list) {
                        final String url = pair.first;
                        final int resourceType = pair.second;
                        final DownloadTask downloadTask = new DownloadTask(AppGlobals.getContext(), url, null);
                        downloadTask.listener = new ResourceLoadListener(AdAdapter.this, loadState, list, loadCallback, resourceType);
                        // The instance tag lets recycle find and cancel this task while it is
                        // running or waiting.
                        downloadTask.tag = getInstanceId();
                        DefaultTaskDispatcher.getDispatcher().enqueueWithPriority(downloadTask, false);
                        Logger2.debugWithTag("AdAdapter", "start load resource : " + ((resourceType == AdAdapter.iconFlag) ? "icon" : "image"));
                    }
                }
            }
        });
    }

    /**
     * Passes the debug override instead of getIconUrl() when it is set; bindPrimary below does the
     * same with getImageUrl().
     */
    public void bindIcon(final Context context, final AcbNativeAdIconView acbNativeAdIconView) {
        if (Logger2.isDebuggable() && !TextUtils.isEmpty(AdAdapter.overrideIconText)) {
            acbNativeAdIconView.q(context, AdAdapter.overrideIconText);
            return;
        }
        acbNativeAdIconView.q(context, this.getIconUrl());
    }

    public void bindPrimary(final Context context, final AcbNativeAdPrimaryView acbNativeAdPrimaryView) {
        if (Logger2.isDebuggable() && !TextUtils.isEmpty(AdAdapter.overridePrimaryText)) {
            acbNativeAdPrimaryView.q(context, AdAdapter.overridePrimaryText);
            return;
        }
        acbNativeAdPrimaryView.q(context, this.getImageUrl());
    }

    /**
     * With a null container it only logs, and suppressFailedEvent set to true also suppresses the ad_show_failed
     * event. Otherwise ad_show_success is tracked before any view is bound.
     */
    public final void registerView2(final AdContainerView adContainerView, final List<View> list, boolean suppressFailedEvent, final String extraInfo) {
        if (adContainerView == null) {
            Logger2.info("registerView(), hsNativeAdContainerView is null, Return Null!");
            if (!suppressFailedEvent) {
                final Map<String, String> params = AdEventTracker.buildParams(this.getRequest());
                params.put("reason", "hsNativeAdContainerView is empty");
                AdEventTracker.logEvent("ad_show_failed", params, 1);
            }
        }
        else {
            // Stored so that a later handleClick reports the same ad_chance in its ad_click event.
            this.extraInfo = extraInfo;
            final Map<String, String> showParams = AdEventTracker.buildParams(this.getRequest());
            showParams.put("ui_tag", this.uiTag);
            showParams.put("ad_chance", extraInfo);
            AdEventTracker.logEvent("ad_show_success", showParams, 1);
            AdStatsReporter.InstanceHolder.getInstance().report("ad_show_success", showParams, this.getExtraParams());
            // Each text slot is made non-clickable, then filled from its debug override when set,
            // else from the matching getter; a slot that is not a TextView is only made
            // non-clickable.
            final View adTitleView = adContainerView.getAdTitleView();
            if (adTitleView != null) {
                adTitleView.setClickable(false);
                if (adTitleView instanceof TextView) {
                    if (Logger2.isDebuggable() && !TextUtils.isEmpty(AdAdapter.overrideTitle)) {
                        final TextView titleTextView = (TextView)adTitleView;
                        titleTextView.setText(AdAdapter.overrideTitle);
                    }
                    else {
                        final TextView titleTextView = (TextView)adTitleView;
                        titleTextView.setText(this.getTitle());
                    }
                }
            }
            final View adSubTitleView = adContainerView.getAdSubTitleView();
            if (adSubTitleView != null) {
                adSubTitleView.setClickable(false);
                if (adSubTitleView instanceof TextView) {
                    if (Logger2.isDebuggable() && !TextUtils.isEmpty(AdAdapter.overrideSubtitle)) {
                        final TextView subtitleTextView = (TextView)adSubTitleView;
                        subtitleTextView.setText(AdAdapter.overrideSubtitle);
                    }
                    else {
                        final TextView subtitleTextView = (TextView)adSubTitleView;
                        subtitleTextView.setText(this.getSubtitle());
                    }
                }
            }
            final View adBodyView = adContainerView.getAdBodyView();
            if (adBodyView != null) {
                adBodyView.setClickable(false);
                if (adBodyView instanceof TextView) {
                    if (Logger2.isDebuggable() && !TextUtils.isEmpty(AdAdapter.overrideBody)) {
                        final TextView bodyTextView = (TextView)adBodyView;
                        bodyTextView.setText(AdAdapter.overrideBody);
                    }
                    else {
                        final TextView bodyTextView = (TextView)adBodyView;
                        bodyTextView.setText(this.getBody());
                    }
                }
            }
            final View adActionView = adContainerView.getAdActionView();
            if (adActionView != null) {
                adActionView.setClickable(false);
                // Button is tested first; both branches set the same text, since a Button is also
                // a TextView.
                if (adActionView instanceof Button) {
                    if (Logger2.isDebuggable() && !TextUtils.isEmpty(AdAdapter.overrideAction)) {
                        final Button actionButton = (Button)adActionView;
                        actionButton.setText(AdAdapter.overrideAction);
                    }
                    else {
                        final Button actionButton = (Button)adActionView;
                        actionButton.setText(this.getActionText());
                    }
                }
                else if (adActionView instanceof TextView) {
                    if (Logger2.isDebuggable() && !TextUtils.isEmpty(AdAdapter.overrideAction)) {
                        final TextView actionTextView = (TextView)adActionView;
                        actionTextView.setText(AdAdapter.overrideAction);
                    }
                    else {
                        final TextView actionTextView = (TextView)adActionView;
                        actionTextView.setText(this.getActionText());
                    }
                }
            }
            final AcbNativeAdIconView adIconView = adContainerView.getAdIconView();
            if (adIconView != null) {
                adIconView.setClickable(false);
                this.bindIcon(adContainerView.getContext(), adIconView);
            }
            final AcbNativeAdPrimaryView adPrimaryView = adContainerView.getAdPrimaryView();
            if (adPrimaryView != null) {
                adPrimaryView.setClickable(false);
                // Cleared before binding, so registering again does not keep the previous content.
                adPrimaryView.removeAllViews();
                this.bindPrimary(adContainerView.getContext(), adPrimaryView);
            }
            final ViewGroup adChoiceView = adContainerView.getAdChoiceView();
            if (adChoiceView != null) {
                adChoiceView.removeAllViews();
                // INVISIBLE hides the emptied choice slot while keeping its layout space.
                adChoiceView.setVisibility(View.INVISIBLE);
            }
            final View contentView = adContainerView.getContentView();
            // Debug-only toast naming the vendor, shown when canRender passes and the request's
            // policy type is TOAST; contentView must then be non-null.
            if (this.canRender(adContainerView) && this.getRequest().adHolder.policy != null && this.getRequest().adHolder.policy.type == AdPolicy.PolicyType.TOAST && Logger2.isDebuggable()) {
                Toast.makeText(contentView.getContext(), this.getVendor().name + "元素显示不全，不符合Policy", Toast.LENGTH_SHORT).show();
            }
            // Click handling is handed to the subclass for the views in list only; every slot
            // above was made non-clickable.
            this.setClickableViews(list);
            final String vendorName = this.getVendor().name.toLowerCase(Locale.ENGLISH);
            // Mirrors handleClick's lib_3 logging with lib_2 for vendor names ending in "native".
            if (!TextUtils.isEmpty(vendorName) && vendorName.endsWith("native")) {
                final Map<String, Object> parameters = new HashMap<String, Object>();
                parameters.put(this.getRequest().placementName, "");
                AnalyticsHelper.logEvent("lib_2", parameters);
                AnalyticsHelper.logEvent("lib_2", null);
            }
        }
    }

    /**
     * Called at the end of registerView2 with the caller's list of views.
     */
    public abstract void setClickableViews(final List<View> p0);

    /**
     * Used by isVisibleIn after its config flag passes, and by registerView2's debug toast check.
     */
    public abstract boolean canRender(final AdContainerView adContainerView);

    /**
     * Called from recycle after released is set and before destroyed is set.
     */
    public abstract void unbind();

    /**
     * Tally for one loadResources call: the number of finished downloads, and the last error seen,
     * which stays null while every download succeeds.
     */
    final class LoadState {
        int count;
        ErrorInfo result;
        
        LoadState(){
            this.count = 0;
            this.result = null;
        }
    }
}
