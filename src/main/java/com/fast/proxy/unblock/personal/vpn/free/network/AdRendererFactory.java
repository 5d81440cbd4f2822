/*
 * Chooses and starts the renderer for an ad response. Flags on the response's zzcos pick the
 * branch, and the type of adConfig splits the second branch. A feature check plus the view's state
 * then choose between zzabq and NoFillAdRenderer. zznt is called on the chosen renderer before it
 * is returned.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;

import com.google.android.gms.internal.ads.zzabo;
import com.google.android.gms.internal.ads.zzabq;
import com.google.android.gms.internal.ads.zzabr;
import com.google.android.gms.internal.ads.zzabt;
import com.google.android.gms.internal.ads.zzaji;
import com.google.android.gms.internal.ads.zzci;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zznk;
import com.google.android.gms.internal.ads.zznx;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@KeepAnnotation
public final class AdRendererFactory {
    public static CancellableResultCall createRenderer(Context context, Object adConfig, zzaji adResponse, zzci clientInfo, ResumableView resumableView, AdEventListener adEventListener, AdRendererListener adRendererListener, zznx tracker) {
        CancellableResultCall adRenderer;
        // Checked first, so zzceq outranks every other condition, including a NativeAdConfig.
        if (adResponse.zzcos.zzceq) {
            adRenderer = new zzabr(context, adResponse, adEventListener, adRendererListener, tracker, resumableView);
        } else if (adResponse.zzcos.zzare || (adConfig instanceof NativeAdConfig)) {
            // This branch runs when zzare is set or adConfig is a NativeAdConfig. The native
            // renderer is built only when both hold; otherwise zzabo is used. Example: zzare false
            // with a NativeAdConfig goes to zzabo.
            if (adResponse.zzcos.zzare && (adConfig instanceof NativeAdConfig)) {
                adRenderer = new zzabt(context, (NativeAdConfig) adConfig, adResponse, clientInfo, adRendererListener, tracker);
            } else {
                adRenderer = new zzabo(adResponse, adRendererListener);
            }
        } else if (zzkb.zzik().zzd(zznk.zzaxd).booleanValue() && FeatureFlags.isEnabled() && !FeatureFlags.isOverridden() && resumableView != null && resumableView.zzud().zzvs()) {
            // Reached only when all five preceding checks hold. resumableView is null-checked
            // before zzud is called on it, so a null view falls through to NoFillAdRenderer.
            adRenderer = new zzabq(context, adResponse, resumableView, adRendererListener);
        } else {
            adRenderer = new NoFillAdRenderer(context, adResponse, resumableView, adRendererListener);
        }
        // The renderer description is built but not used
        String prefix = "AdRenderer: ";
        String className = String.valueOf(adRenderer.getClass().getName());
        if (className.length() != 0) {
            prefix.concat(className);
        } else {
            new String(prefix);
        }
        adRenderer.zznt();
        return adRenderer;
    }
}
