/*
 * Holds the state of one ad slot: its size, unit id, request info, current request and loader, the
 * loaded ad, and the collaborators that work on it. The constructor creates an AdSwitcherView
 * unless the size sets zzarc or zzare, and registers itself as that view's layout and scroll
 * listener. Those callbacks feed updateVisibility. It passes the view's converted screen position
 * to the loaded ad's zzuf() object and records whether the view's visible top and bottom edges
 * line up with the content root's. isIdle and isLoaded read state, and cancelRequests and the
 * destroy methods release the request, the loader and the loaded ad's parts.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.internal.ads.zzajh;
import com.google.android.gms.internal.ads.zzaji;
import com.google.android.gms.internal.ads.zzajj;
import com.google.android.gms.internal.ads.zzaju;
import com.google.android.gms.internal.ads.zzajx;
import com.google.android.gms.internal.ads.zzamj;
import com.google.android.gms.internal.ads.zzamu;
import com.google.android.gms.internal.ads.zzang;
import com.google.android.gms.internal.ads.zzci;
import com.google.android.gms.internal.ads.zzjn;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zzlu;
import com.google.android.gms.internal.ads.zzmu;
import com.google.android.gms.internal.ads.zzna;
import com.google.android.gms.internal.ads.zznk;
import com.google.android.gms.internal.ads.zzpl;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Implements both tree-observer listeners so the AdSwitcherView it builds can route layout and
 * scroll events back into updateVisibility.
 */
@KeepAnnotation
@ParametersAreNonnullByDefault
public final class AdContainer implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
    public final Context context;

    final zzci adRequestHolder;
    public final zzang adRequestInfo;
    public zzjn adSize;
    public String adUnitId;
    public CancellableResultCall adLoader;
    public zzajx adRequest;
    public zzajh loadedAd;
    public zzajj adListener;
    public zzaju adEvents = null;

    public zzaji adResponse;
    public String adPlacement;


    View containerView = null;

    /**
     * 0 is read as idle by isIdle and 1 as loaded by isLoaded; cancelRequests stops loading only
     * while this is 0.
     */
    public int state = 0;
    boolean isPaused = false;

    HashSet<zzajj> listeners = null;
    AdSwitcherView adView;

    RequestCounter requestCounter;
    zzmu mediaInfo;
    zzlu adConfig;
    ImpressionCounter impressionCounter;
    List<String> keywords;
    List<Integer> impressionIds;
    AdEventListener eventListener;
    PageTracker pageTracker;
    ViewabilityChecker viewabilityChecker;
    AssetLoader assetLoader;
    CompactMap<String, ScriptBinding> scriptBindings;
    CompactMap<String, AdAsset> assetMap;

    zzpl nativeAdFactory;
    RendererState rendererState;
    ViewTracker viewTracker;
    avh clickHandler;
    RefreshTimer refreshTimer;
    final String requestId;
    /**
     * The last reported position starts at -1 on both axes so the first measured position is
     * normally seen as a change and reported.
     */
    private int lastX = -1;
    private int lastY = -1;
    /**
     * Both start true and are only ever cleared by updateVisibility, so one mismatch seen on any
     * layout or scroll keeps the flag false.
     */
    boolean topMatches = true;
    boolean bottomMatches = true;
    boolean scrolled = false;
    AdScrollListener scrollListener;
    VisibilityRegion visibilityRegion;
    /**
     * Built with 200; its tryAcquire decides whether a scroll event may run a visibility update.
     */
    private zzamj refreshLimiter;

    /**
     * The byte argument of the private constructor is not read; it only selects that overload.
     */
    public AdContainer(Context context, zzjn adSize, String adUnitId, zzang adRequestInfo) {
        this(context, adSize, adUnitId, adRequestInfo, (byte) 0);
    }

    private AdContainer(Context context, zzjn adSize, String adUnitId, zzang adRequestInfo, byte b) {
        zznk.initialize(context);
        // When zzpy() returns a list holder, the list from zznk.zzjc() gets zzcve appended as a
        // decimal string (a value of 5 is added as "5") and is passed to zzg; a zero zzcve adds
        // nothing.
        if (ServiceLocator.getMediaCache().zzpy() != null) {
            List<String> list = zznk.zzjc();
            if (adRequestInfo.zzcve != 0) {
                list.add(Integer.toString(adRequestInfo.zzcve));
            }
            ServiceLocator.getMediaCache().zzpy().zzg(list);
        }
        // A fresh random UUID per container, so two containers never share a request id.
        this.requestId = UUID.randomUUID().toString();
        // With either flag set no view exists, and updateVisibility returns at its first check for
        // the life of the container.
        if (adSize.zzarc || adSize.zzare) {
            this.adView = null;
        } else {
            this.adView = new AdSwitcherView(context, adUnitId, adRequestInfo.zzcw, this, this);
            this.adView.setMinimumWidth(adSize.widthPixels);
            this.adView.setMinimumHeight(adSize.heightPixels);
            // The view starts invisible at the ad size's minimum pixel width and height.
            this.adView.setVisibility(View.INVISIBLE);
        }
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.context = context;
        this.adRequestInfo = adRequestInfo;
        // Built the same way as in AdInfoCallable, with the same false flag.
        this.adRequestHolder = new zzci(ExtendedSignalCollector.create(adRequestInfo.zzcw, context, false));
        this.refreshLimiter = new zzamj(200);
        this.assetMap = new CompactMap<>();
    }

    /**
     * Layout events pass isScroll false and scroll events pass true; the third argument to zza is
     * the negation, so it is true only for layout-driven reports.
     */
    private final void updateVisibility(boolean isScroll) {
        // Scroll events (isScroll true) are dropped when the limiter refuses. Layout events always pass
        // if an ad with the needed parts is loaded.
        if (this.adView == null || loadedAd == null || loadedAd.zzbyo == null || loadedAd.zzbyo.zzuf() == null || (isScroll && !this.refreshLimiter.tryAcquire())) {
            return;
        }
        // The position is reported only when zzfz() is true and either converted coordinate
        // differs from the last one sent. A view staying at the same place therefore causes no
        // repeated calls.
        if (loadedAd.zzbyo.zzuf().zzfz()) {
            int[] screenLocation = new int[2];
            this.adView.getLocationOnScreen(screenLocation);
            zzkb.zzif();
            int newX = zzamu.zzb(this.context, screenLocation[0]);
            zzkb.zzif();
            int newY = zzamu.zzb(this.context, screenLocation[1]);
            if (newX != this.lastX || newY != this.lastY) {
                this.lastX = newX;
                this.lastY = newY;
                loadedAd.zzbyo.zzuf().zza(this.lastX, this.lastY, !isScroll);
            }
        }
        if (this.adView != null) {
            View contentView = this.adView.getRootView().findViewById(android.R.id.content);
            if (contentView != null) {
                Rect adRect = new Rect();
                Rect contentRect = new Rect();
                this.adView.getGlobalVisibleRect(adRect);
                contentView.getGlobalVisibleRect(contentRect);
                // Global visible rects are compared edge by edge; a banner clipped at the bottom
                // of the content area, for example, gives a smaller bottom and clears
                // bottomMatches.
                if (adRect.top != contentRect.top) {
                    this.topMatches = false;
                }
                if (adRect.bottom != contentRect.bottom) {
                    this.bottomMatches = false;
                }
            }
        }
    }

    public final boolean isLoaded() {
        return this.state == 1;
    }

    /**
     * A RemoteException from destroy is swallowed, so callers never see a failure here.
     */
    public final void destroyWebView() {
        if (loadedAd == null || loadedAd.zzbtx == null) {
            return;
        }
        try {
            loadedAd.zzbtx.destroy();
        } catch (RemoteException remoteException) {

        }
    }

    @Override
    public final void onGlobalLayout() {
        updateVisibility(false);
    }

    @Override
    public final void onScrollChanged() {
        updateVisibility(true);
        // Set after the update, and never reset in this class.
        this.scrolled = true;
    }

    public final boolean isIdle() {
        return this.state == 0;
    }

    public final void destroyContent() {
        if (loadedAd != null && loadedAd.zzbyo != null) {
            loadedAd.zzbyo.destroy();
        }
    }

    /**
     * Registration happens only when the zzbat flag read through zzkb.zzik() is true and
     * adRequestHolder.zzaa() returns a collector.
     */
    final void trackView(View view) {
        zzna<Boolean> zzbat = zznk.zzbat;
        if (((Boolean) zzkb.zzik().zzd(zzbat)).booleanValue()) {
            ClickSignalCollector collector = adRequestHolder.zzaa();
            if (collector != null) {
                collector.registerView(view);
            }
        }
    }

    /**
     * Cancels whatever request and loader are set. With dropLoadedAd true it also clears loadedAd,
     * after which destroyWebView and destroyContent do nothing because they check for null; state
     * is left unchanged.
     */
    public final void cancelRequests(boolean dropLoadedAd) {
        if (state == 0 && loadedAd != null && loadedAd.zzbyo != null) {
            loadedAd.zzbyo.stopLoading();
        }
        if (adRequest != null) {
            adRequest.cancel();
        }
        if (adLoader != null) {
            adLoader.cancel();
        }
        if (dropLoadedAd) {
            loadedAd = null;
        }
    }
}
