/*
 * Reports whether an ad request's extras carry render_test_label under the AdMobAdapter class
 * name.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.zzjj;

@KeepAnnotation
public final class RenderTestHelper {

    public static boolean hasRenderTestLabel(zzjj adRequest) {
        Bundle bundle;
        Bundle bundle2;
        // A missing outer or inner bundle is replaced by an empty one, so either absence gives
        // false rather than a NullPointerException.
        if (adRequest.zzaqg != null) {
            bundle = adRequest.zzaqg;
        } else {
            bundle = new Bundle();
        }
        if (bundle.getBundle(AdMobAdapter.class.getName()) != null) {
            bundle2 = bundle.getBundle(AdMobAdapter.class.getName());
        } else {
            bundle2 = new Bundle();
        }
        return bundle2.getBoolean("render_test_label", false);
    }

}
